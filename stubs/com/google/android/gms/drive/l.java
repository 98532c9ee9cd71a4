// Stand-in for Google Play services' Drive API: the Drive folder (the stand-in has only the root).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

public final class l {
    l() {}

    /** Lists the folder, newest first. */
    public PendingResult<h> a(com.google.android.gms.common.api.q client) {
        return new PendingResult<>(() -> new h(new t(new LocalStore(client.context).list(null))));
    }

    /** Queries the folder, newest first. */
    public PendingResult<h> a(com.google.android.gms.common.api.q client, Query query) {
        return new PendingResult<>(() -> new h(new t(new LocalStore(client.context).list(query.filter))));
    }

    /** Creates a new, empty file (the new contents handed in hold nothing yet). */
    public PendingResult<m> a(com.google.android.gms.common.api.q client, v changes, DriveContents contents) {
        // The contents are ignored here; Play services writes them into the new file.
        return new PendingResult<>(() -> {
            String id = new LocalStore(client.context).create(changes);
            return id == null ? new m(new Status(false), null) : new m(new Status(true), new DriveFile(new DriveId(id)));
        });
    }
}
