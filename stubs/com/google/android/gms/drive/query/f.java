// Stand-in for Google Play services' Drive API: the builder of a sort order (a built sort order is
// an instance of this class). The stand-in sorts by modified date only, newest first.
package com.google.android.gms.drive.query;

public final class f {
    public f() {}

    /** Sort on this field. */
    public f a(String field) {
        return this;
    }

    public f a() {
        return this;
    }
}
