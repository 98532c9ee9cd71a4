// Stand-in for the support library's obfuscated FragmentManager (android.support.v4.app.ad):
// holds the framework android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class ad {
    private final FragmentManager manager;

    public ad(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentManager getFragmentManager() {
        return manager;
    }
}
