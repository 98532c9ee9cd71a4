// Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout (layout widget):
// a framework FrameLayout around one scrolling child; pulling down while the child is at its top
// shows a framework ProgressBar and calls the bz listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Unlike the library widget, this stub never checks isEnabled(), so a disabled layout still takes
 * pulls, and it shows no spinner while the finger drags.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private bz listener;
    private boolean refreshing;
    private ProgressBar spinner;
    private float downY;
    private boolean dragging;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setOnRefreshListener. */
    public void a(bz listener) {
        this.listener = listener;
    }

    /** isRefreshing. */
    public boolean a() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && spinner == null) {
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        // The library animates the spinner in and out; here it appears and vanishes at once.
        if (spinner != null) spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    private boolean tracksPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !dragging
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            View child = getChildAt(0);
            dragging = child == null || !child.canScrollVertically(-1);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return tracksPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        tracksPull(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean pulled = dragging && action == MotionEvent.ACTION_UP
                    && ev.getY() - downY > 64 * getResources().getDisplayMetrics().density;
            dragging = false;
            if (pulled) {
                setRefreshing(true);
                if (listener != null) listener.a();
            }
        }
        return true;
    }
}
