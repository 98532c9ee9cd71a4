// Stand-in for Google Play services' Drive API: a file's metadata, as read.
package com.google.android.gms.drive;

import java.util.Date;

public final class s {
    private final DriveId id;
    private final String title;
    private final Date modified;
    private final long size;

    s(DriveId id, String title, Date modified, long size) {
        this.id = id;
        this.title = title;
        this.modified = modified;
        this.size = size;
    }

    /** The modified date. */
    public Date a() {
        return modified;
    }

    public DriveId b() {
        return id;
    }

    /** The size in bytes. */
    public long c() {
        return size;
    }

    /** The title. */
    public String d() {
        return title;
    }
}
