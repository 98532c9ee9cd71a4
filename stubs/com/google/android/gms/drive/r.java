// Stand-in for Google Play services' Drive API: the builder of a commit's options.
package com.google.android.gms.drive;

public final class r {
    private boolean notifyOnCompletion;

    public r() {}

    /** Whether to send a completion event once the commit is done. */
    public r a(boolean notifyOnCompletion) {
        this.notifyOnCompletion = notifyOnCompletion;
        return this;
    }

    public q b() {
        return new q(notifyOnCompletion);
    }
}
