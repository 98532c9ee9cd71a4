// Stand-in for Google Play services' Drive API: the sortable fields.
package com.google.android.gms.drive.query;

public final class g {
    /** The modified date (its key in the stand-in's metadata file). */
    public static final String c = "modified";

    private g() {}
}
