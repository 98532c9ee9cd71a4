// Stand-in for the support library's android.support.design.widget.AppBarLayout (layout widget): a vertical
// framework LinearLayout. Its offset is 0, or minus how far an enclosing framework ScrollView has scrolled
// it away (at most getTotalScrollRange()); h listeners hear it after the first layout and on each change.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toolbar;
import java.util.ArrayList;

public class AppBarLayout extends LinearLayout {
    private final ArrayList<h> listeners = new ArrayList<>();
    private int offset = 1; // not yet told
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::dispatchOffset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** addOnOffsetChangedListener. */
    public void a(h listener) {
        listeners.add(listener);
    }

    /** Height that can scroll away: all children but the (pinned) toolbar. */
    public int getTotalScrollRange() {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) height += getChildAt(i).getHeight();
        Toolbar pinned = findToolbar(this);
        return Math.max(0, height - (pinned == null ? 0 : pinned.getHeight()));
    }

    /** The first framework Toolbar under a group (CollapsingToolbarLayout uses it too). */
    static Toolbar findToolbar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Toolbar) return (Toolbar) child;
            if (child instanceof ViewGroup) {
                Toolbar found = findToolbar((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void dispatchOffset() {
        int scrolled = 0;
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView) {
                scrolled = ((View) p).getScrollY();
                break;
            }
        }
        // The offset follows only an enclosing ScrollView; the support library gets it from
        // CoordinatorLayout scrolling.
        int now = -Math.min(scrolled, getTotalScrollRange());
        if (now == offset) return;
        offset = now;
        for (h listener : new ArrayList<>(listeners)) listener.a(this, now);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchOffset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }
}
