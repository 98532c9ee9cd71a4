// Stand-in for Google Play services' Drive API: a file's opened contents (the app never names
// this type).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public final class DriveContents {
    private final String id;
    private final InputStream in;
    private final OutputStream out;

    /** id is null for new contents that belong to no file yet. */
    DriveContents(String id, InputStream in, OutputStream out) {
        this.id = id;
        this.in = in;
        this.out = out;
    }

    /** The stream of contents opened for reading. */
    public InputStream b() {
        return in;
    }

    /** The stream of contents opened for writing. */
    public OutputStream c() {
        return out;
    }

    /**
     * Commit: puts the written data in place, applies the changes (the date defaults to now) and,
     * if the options ask for it, sends a completion event to the app's event service.
     */
    public PendingResult<Status> a(com.google.android.gms.common.api.q client, v changes, q options) {
        return new PendingResult<>(() -> {
            boolean ok = false;
            if (id != null) {
                LocalStore store = new LocalStore(client.context);
                ok = true;
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        ok = false;
                    }
                    ok = ok && store.pending(id).renameTo(store.data(id));
                }
                ok = ok && store.apply(id, changes, new Date());
                if (options != null && options.notifyOnCompletion) {
                    com.google.android.gms.drive.events.a.deliver(client.context, id, ok ? 0 : 1);
                }
            }
            return new Status(ok);
        });
    }
}
