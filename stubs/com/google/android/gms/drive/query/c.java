// Stand-in for Google Play services' Drive API: the builder of a query.
package com.google.android.gms.drive.query;

public final class c {
    private a filter;

    public c() {}

    public c a(a filter) {
        this.filter = filter;
        return this;
    }

    /** The sort order: the stand-in always lists newest first, by modified date. */
    public c a(f sortOrder) {
        return this;
    }

    public Query a() {
        return new Query(filter);
    }
}
