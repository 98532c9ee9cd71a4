// Stand-in for Google Play services' Drive API: the result of a folder listing or query.
package com.google.android.gms.drive;

public final class h {
    private final t buffer;

    h(t buffer) {
        this.buffer = buffer;
    }

    /** The metadata found (never null). */
    public t c() {
        return buffer;
    }
}
