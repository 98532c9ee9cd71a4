// Stand-in for the support library's android.support.design.widget.TabLayout (layout widget): a framework
// HorizontalScrollView holding a row of TextView tabs with an accent underline under the selected one.
// setupWithViewPager makes one tab per page title and keeps tab and page in step both ways; fixed mode
// shares the bar's width among the tabs, scrollable mode lets them run past it.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.ao;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Told when the user or select() picks a different tab. */
    public interface OnTabSelectedListener {
        /**
         * Only onTabSelected exists here, while the library's listener also has onTabUnselected
         * and onTabReselected; this stub never reports a tab being left or picked again.
         */
        void onTabSelected(Tab tab);
    }

    public static final class Tab {
        private final TabLayout parent;
        private final TextView view;
        private int position = -1;
        private final float textSize;

        private Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            view.setMaxLines(1);
            textSize = view.getTextSize();
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicator = new Paint();
    private final LinearLayout strip;
    private int mode = MODE_FIXED;
    private int selected = -1;
    private float indicatorPosition;
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        indicator.setColor(a.getColor(0, 0xFFFFFFFF));
        a.recycle();
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        addView(strip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void drawIndicator(Canvas canvas) {
        int index = (int) Math.floor(indicatorPosition);
        View tab = strip.getChildAt(index);
        if (tab == null) return;
        float fraction = indicatorPosition - index;
        float left = tab.getLeft(), right = tab.getRight();
        View next = strip.getChildAt(index + 1);
        if (next != null && fraction > 0) {
            left += (next.getLeft() - left) * fraction;
            right += (next.getRight() - right) * fraction;
        }
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, strip.getHeight() - height, right, strip.getHeight(), indicator);
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Fixed tabs have a narrow padding and shrink their text to fit their share; scrollable ones keep theirs. */
    private void fit(Tab tab) {
        int pad = (int) ((mode == MODE_FIXED ? 2 : 12) * getResources().getDisplayMetrics().density);
        tab.view.setPadding(pad, 0, pad, 0);
        if (mode == MODE_FIXED) {
            tab.view.setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        } else {
            tab.view.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
            tab.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.textSize);
        }
    }

    /** In fixed mode the strip is measured to the bar's width, so the tabs share it equally. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (mode == MODE_FIXED && strip.getMeasuredWidth() != width) {
            strip.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(strip.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
            fit(tab);
        }
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabParams());
        fit(tab);
        if (selected < 0) selectTab(tab);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * setScrollPosition: moves the underline to position + offset and scrolls it into view; with
     * updateSelectedText the nearest tab is drawn as selected. Selection and listeners are untouched.
     */
    public void a(int position, float offset, boolean updateSelectedText) {
        indicatorPosition = position + offset;
        strip.invalidate();
        if (updateSelectedText) {
            int shown = Math.round(indicatorPosition);
            for (Tab tab : tabs) {
                tab.view.setSelected(tab.position == shown);
                tab.view.setAlpha(tab.position == shown ? 1f : 0.7f);
            }
        }
        View tab = strip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /** One tab per adapter page (titled by the page title); tab and pager then follow each other. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = null;
        strip.removeAllViews();
        tabs.clear();
        selected = -1;
        ao adapter = viewPager.getAdapter();
        if (adapter != null) {
            // The tabs are built once from the adapter as it is now, so later changes to its pages
            // do not rebuild them, unlike the library, which watches the pager's adapter and
            // repopulates.
            for (int i = 0; i < adapter.b(); i++) addTab(newTab().setText(adapter.c(i)));
        }
        pager = viewPager;
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) selectTab(current);
        viewPager.addOnPageChangeListener(position -> {
            if (pager == viewPager) {
                Tab tab = getTabAt(position);
                if (tab != null) selectTab(tab);
            }
        });
    }

    private void selectTab(Tab tab) {
        // Picking the tab that is already selected does nothing here, whereas the library reports
        // it through onTabReselected.
        if (tab.position == selected) return;
        selected = tab.position;
        a(selected, 0f, true);
        if (pager != null) pager.setCurrentItem(selected);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabSelected(tab);
    }
}
