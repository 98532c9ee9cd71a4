// Stand-in for the support library's android.support.design.widget.Snackbar: a bar (framework TextView and
// an optional Button) added at the bottom of the window content FrameLayout above the anchor view, and
// removed after a while unless LENGTH_INDEFINITE.
package android.support.design.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final int duration;
    private final Runnable dismisser = this::c;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new LinearLayout(parent.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF323232);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad / 2, pad / 2, pad / 2);
        TextView message = new TextView(parent.getContext());
        message.setTextColor(Color.WHITE);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** make: the bar goes into the window content FrameLayout (else the outermost FrameLayout) above view. */
    public static Snackbar a(View view, CharSequence text, int duration) {
        ViewGroup target = null;
        for (ViewParent p = view instanceof ViewGroup ? (ViewParent) view : view.getParent();
                p instanceof ViewGroup; p = p.getParent()) {
            if (p instanceof FrameLayout) {
                target = (ViewGroup) p;
                if (target.getId() == android.R.id.content) break;
            }
        }
        // When no FrameLayout is found on the way up, the bar goes into the root view here, while
        // the library's make throws IllegalArgumentException for lack of a suitable parent.
        if (target == null) target = (ViewGroup) view.getRootView();
        return new Snackbar(target, text, duration);
    }

    /** getView. */
    public View a() {
        return bar;
    }

    /** setAction: a button that calls listener and then dismisses. */
    public Snackbar a(CharSequence text, View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setBackground(null);
        TypedArray a = bar.getContext().obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        action.setTextColor(a.getColor(0, Color.WHITE));
        a.recycle();
        action.setText(text);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            c();
        });
        bar.addView(action);
        return this;
    }

    /** show. */
    public void b() {
        // Nothing is queued here: each show adds its own bar at once, whereas the library shows
        // one snackbar at a time through its manager.
        if (bar.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            parent.addView(bar, lp);
            bar.setElevation(6 * parent.getResources().getDisplayMetrics().density);
        }
        if (duration != LENGTH_INDEFINITE) {
            bar.removeCallbacks(dismisser);
            bar.postDelayed(dismisser, duration == LENGTH_SHORT ? 1500 : 2750);
        }
    }

    /** dismiss. */
    public void c() {
        bar.removeCallbacks(dismisser);
        parent.removeView(bar);
    }
}
