// Stand-in for Google Play services' Drive API: metadata changes (null means unchanged).
package com.google.android.gms.drive;

import java.util.Date;

public final class v {
    final String title;
    final String mime;
    final Date date;

    v(String title, String mime, Date date) {
        this.title = title;
        this.mime = mime;
        this.date = date;
    }
}
