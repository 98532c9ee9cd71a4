// Stand-in for the support library's android.support.v7.widget.Toolbar (layout widget);
// the framework android.widget.Toolbar under the obfuscated setter names the app calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setTitle. */
    public void b(CharSequence title) {
        setTitle(title);
    }

    /** setLogo. */
    public void a(Drawable logo) {
        setLogo(logo);
    }
}
