// Stand-in for Google Play services' Drive API: the event of a finished commit, delivered to the
// app's event service (see a).
package com.google.android.gms.drive.events;

import android.app.Service;

import com.google.android.gms.drive.DriveId;

public final class CompletionEvent {
    private final Service service;
    private final int startId;
    private final DriveId id;
    private final int status;

    CompletionEvent(Service service, int startId, DriveId id, int status) {
        this.service = service;
        this.startId = startId;
        this.id = id;
        this.status = status;
    }

    /** The committed file's id. */
    public DriveId b() {
        return id;
    }

    /** 0 success, 1 failure (2 internal error and 3 cancelled never happen locally). */
    public int c() {
        return status;
    }

    /** Dismiss: the event is handled, so its start of the service is done. */
    public void d() {
        service.stopSelf(startId);
    }
}
