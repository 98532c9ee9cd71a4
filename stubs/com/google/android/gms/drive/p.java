// Stand-in for Google Play services' Drive API: the result of reading a file's metadata.
package com.google.android.gms.drive;

public final class p {
    private final s metadata;

    p(s metadata) {
        this.metadata = metadata;
    }

    public s a() {
        return metadata;
    }
}
