// Stand-in for Google Play services' Drive API: the entry point (API and scope tokens for the
// client builder, and h, the Drive calls). The stand-in keeps one folder, see LocalStore.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class a {
    /** The Drive API, for the client builder. */
    public static final Object f = new Object();
    /** The Drive scope, for the client builder. */
    public static final Object c = new Object();
    /** The Drive calls. */
    public static final a h = new a();

    private a() {}

    /** The root folder (no I/O: callers ask for it on the main thread). */
    public l b(com.google.android.gms.common.api.q client) {
        return new l();
    }

    /** New, empty contents that belong to no file yet. */
    public PendingResult<g> a(com.google.android.gms.common.api.q client) {
        return new PendingResult<>(() -> new g(new Status(true), new DriveContents(null, null, null)));
    }

    /** The file with this id. */
    public DriveFile a(com.google.android.gms.common.api.q client, DriveId id) {
        return new DriveFile(id);
    }

    /** Sync: the folder is local, so there is nothing to fetch. */
    public PendingResult<Status> c(com.google.android.gms.common.api.q client) {
        // Always succeeds here; Play services fails syncs asked for too often.
        return new PendingResult<>(() -> new Status(true));
    }
}
