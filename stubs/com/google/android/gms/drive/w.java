// Stand-in for Google Play services' Drive API: the builder of metadata changes.
package com.google.android.gms.drive;

import java.util.Date;

public final class w {
    private String title;
    private String mime;
    private Date date;

    public w() {}

    /** The title. */
    public w b(String title) {
        this.title = title;
        return this;
    }

    /** The MIME type. */
    public w a(String mime) {
        this.mime = mime;
        return this;
    }

    /** The modified date. */
    public w a(Date date) {
        this.date = date;
        return this;
    }

    public v a() {
        return new v(title, mime, date);
    }
}
