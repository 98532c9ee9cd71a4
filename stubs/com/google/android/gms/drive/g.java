// Stand-in for Google Play services' Drive API: the result of getting contents (status, contents).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public final class g {
    private final Status status;
    private final DriveContents contents;

    g(Status status, DriveContents contents) {
        this.status = status;
        this.contents = contents;
    }

    public Status b() {
        return status;
    }

    public DriveContents c() {
        return contents;
    }
}
