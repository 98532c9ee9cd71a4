// Stand-in for the support library's android.support.design.widget.CollapsingToolbarLayout (layout widget):
// a framework FrameLayout whose title goes to the framework Toolbar inside it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setTitle. */
    public void a(CharSequence title) {
        Toolbar toolbar = AppBarLayout.findToolbar(this);
        // Without a Toolbar the title is dropped, unlike the library.
        if (toolbar != null) toolbar.setTitle(title);
    }
}
