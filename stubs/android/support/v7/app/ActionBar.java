// Stand-in for the support library's ActionBar as returned by ag.g() (getSupportActionBar);
// wraps the framework android.app.ActionBar (null-safe when the window has none).
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayShowHomeEnabled. */
    public void a(boolean show) {
        if (bar != null) bar.setDisplayShowHomeEnabled(show);
    }

    /** setDisplayHomeAsUpEnabled. */
    public void b(boolean up) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(up);
    }

    /** setIcon(int). */
    public void a(int resId) {
        if (bar != null) bar.setIcon(resId);
    }

    /** setIcon(Drawable). */
    public void a(Drawable icon) {
        if (bar != null) bar.setIcon(icon);
    }
}
