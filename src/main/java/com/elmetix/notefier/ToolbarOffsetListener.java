/*
 * Shows "Developer-Info" as the collapsing toolbar title only while the app bar is fully
 * collapsed, and clears it otherwise. The collapsed flag keeps the title from being reset on every
 * offset change.
 */
package com.elmetix.notefier;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;

class ToolbarOffsetListener implements android.support.design.widget.h {
    final DeveloperInfo info;
    final CollapsingToolbarLayout toolbar;
    boolean collapsed = false;
    int scrollRange = -1;

    ToolbarOffsetListener(DeveloperInfo info, CollapsingToolbarLayout toolbar) {
        this.info = info;
        this.toolbar = toolbar;
    }

    @Override
    public void a(AppBarLayout appBarLayout, int verticalOffset) {
        // The scroll range is read once, on the first callback, and then kept; later changes to
        // the range are not picked up.
        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }
        // The offset goes negative as the bar collapses, so full collapse is when offset and range
        // cancel out, for example range 300 and offset -300. At -299 the else branch clears a
        // title that was set.
        if (scrollRange + verticalOffset == 0) {
            toolbar.a("Developer-Info");
            collapsed = true;
        } else if (collapsed) {
            toolbar.a("");
            collapsed = false;
        }
    }
}
