// Stand-in for the support library's android.support.design.widget.FloatingActionButton (layout widget):
// a framework ImageButton, given a round accent-coloured raised background unless the layout sets one.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(a.getColor(0, 0xFF808080));
            a.recycle();
            setBackground(oval);
            setElevation(6 * getResources().getDisplayMetrics().density);
        }
    }
}
