// Stand-in for Google Play services' Drive API: the searchable fields.
package com.google.android.gms.drive.query;

public final class d {
    /** The title (its key in the stand-in's metadata file). */
    public static final String a = "title";

    private d() {}
}
