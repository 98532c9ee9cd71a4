// Stand-in for the support library's android.support.v4.view.ViewPager (layout widget): a framework
// FrameLayout that attaches every page of an ao adapter at once, each into its own child container,
// through the framework FragmentManager, and shows only the current page (no swiping).
package android.support.v4.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.ao;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;

public class ViewPager extends FrameLayout {

    /** Told when the current page changes (used by TabLayout to follow the pager). */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private ao adapter;
    private int current;
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates and attaches all pages now (commitNow), so each fragment's view exists on return as long
     * as the activity's fragments are past onCreate; pages restored under the same tag are replaced.
     */
    public void setAdapter(ao adapter) {
        FragmentManager fm = adapter.getFragmentManager().getFragmentManager();
        int count = adapter.b();
        FragmentTransaction removal = fm.beginTransaction();
        for (int i = 0; i < count; i++) {
            Fragment old = fm.findFragmentByTag(tag(i));
            if (old != null) removal.remove(old);
        }
        removal.commitNow();
        removeAllViews();
        this.adapter = adapter;
        FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < count; i++) {
            FrameLayout page = new FrameLayout(getContext());
            page.setId(View.generateViewId());
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tx.add(page.getId(), adapter.a(i), tag(i));
        }
        tx.commitNow();
        current = Math.max(0, Math.min(current, count - 1));
        showCurrent();
    }

    public ao getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored here; the library's ViewPager clamps them to the first or
        // last page.
        if (adapter == null || item < 0 || item >= adapter.b() || item == current) return;
        current = item;
        showCurrent();
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
    }

    public int getCurrentItem() {
        return current;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
    }

    private static String tag(int position) {
        return "pager:" + position;
    }
}
