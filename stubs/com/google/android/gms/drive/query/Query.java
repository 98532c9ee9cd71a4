// Stand-in for Google Play services' Drive API: a query of the Drive folder.
package com.google.android.gms.drive.query;

public final class Query {
    /** The filter, or null for all files. */
    public final a filter;

    Query(a filter) {
        this.filter = filter;
    }
}
