// Stand-in for the support library's obfuscated ViewCompat (android.support.v4.view.bw): static View helpers.
package android.support.v4.view;

import android.view.View;

public final class bw {
    private bw() {
    }

    /** setNestedScrollingEnabled. */
    public static void d(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }
}
