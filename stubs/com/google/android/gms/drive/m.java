// Stand-in for Google Play services' Drive API: the result of creating a file.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;

public final class m {
    private final Status status;
    private final DriveFile file;

    m(Status status, DriveFile file) {
        this.status = status;
        this.file = file;
    }

    public DriveFile a() {
        return file;
    }

    public Status b() {
        return status;
    }
}
