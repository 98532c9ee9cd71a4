// Stand-in for Google Play services' Drive API: the options of a commit.
package com.google.android.gms.drive;

public final class q {
    final boolean notifyOnCompletion;

    q(boolean notifyOnCompletion) {
        this.notifyOnCompletion = notifyOnCompletion;
    }
}
