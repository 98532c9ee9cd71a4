// Stand-in for Google Play services' Drive API: a Drive file (the app never names this type).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DriveFile {
    static final int MODE_READ_ONLY = 268435456;
    static final int MODE_WRITE_ONLY = 536870912;

    private final DriveId id;

    DriveFile(DriveId id) {
        this.id = id;
    }

    /**
     * Opens the contents for reading or writing. The data is already local, so the progress
     * listener (if any) hears once that all of it is there. Writes go to a pending copy that the
     * commit puts in place.
     */
    public PendingResult<g> a(com.google.android.gms.common.api.q client, int mode, k progress) {
        return new PendingResult<>(() -> {
            LocalStore store = new LocalStore(client.context);
            if (store.read(id.id) != null) {
                try {
                    if (mode == MODE_READ_ONLY) {
                        File data = store.data(id.id);
                        FileInputStream in = new FileInputStream(data);
                        if (progress != null) {
                            progress.a(data.length(), data.length());
                        }
                        return new g(new Status(true), new DriveContents(id.id, in, null));
                    }
                    if (mode == MODE_WRITE_ONLY) {
                        FileOutputStream out = new FileOutputStream(store.pending(id.id));
                        return new g(new Status(true), new DriveContents(id.id, null, out));
                    }
                } catch (IOException e) {
                    // falls through to a failed result
                }
            }
            // Any other mode fails here, including read-write, which Play services supports.
            return new g(new Status(false), null);
        });
    }

    /** The metadata. */
    public PendingResult<p> b(com.google.android.gms.common.api.q client) {
        return new PendingResult<>(() -> new p(new LocalStore(client.context).metadata(id.id)));
    }

    /** Deletes the file. */
    public PendingResult<Status> c(com.google.android.gms.common.api.q client) {
        return new PendingResult<>(() -> new Status(new LocalStore(client.context).delete(id.id)));
    }

    /** Updates the metadata. */
    public PendingResult<Status> a(com.google.android.gms.common.api.q client, v changes) {
        return new PendingResult<>(() -> new Status(new LocalStore(client.context).apply(id.id, changes, null)));
    }
}
