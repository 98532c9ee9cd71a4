// Stand-in for Google Play services' Drive API: query filters (a filter is an instance of this
// class: a field of the metadata file, and the value it must equal).
package com.google.android.gms.drive.query;

public final class a {
    public final String field;
    public final String value;

    private a(String field, String value) {
        this.field = field;
        this.value = value;
    }

    /** field equals value. */
    public static a a(String field, String value) {
        return new a(field, value);
    }

    /** All (or any) of one filter: that filter. */
    public static a a(a filter) {
        return filter;
    }
}
