// Stand-in for Google Play services: the sign-in/Drive client. Connecting always succeeds, with
// no account name of its own; a(Bundle) is posted to the main looper, never called from inside
// the connect call.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class q {
    /** The application context; the Drive stand-in keeps its folder in its private storage. */
    public final Context context;
    private final List<s> callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;
    private Runnable pendingConnect;

    q(Context context, List<s> callbacks) {
        this.context = context;
        this.callbacks = new ArrayList<>(callbacks);
    }

    /** Connect. */
    public void b() {
        if (connected || pendingConnect != null) {
            return;
        }
        pendingConnect = new Runnable() {
            @Override
            public void run() {
                pendingConnect = null;
                connected = true;
                for (s callback : callbacks) {
                    callback.a(null);
                }
            }
        };
        mainHandler.post(pendingConnect);
    }

    /** Disconnect; a connect still waiting to be delivered is dropped. */
    public void c() {
        connected = false;
        if (pendingConnect != null) {
            mainHandler.removeCallbacks(pendingConnect);
            pendingConnect = null;
        }
    }

    /** Clear the account and connect again. */
    public void d() {
        c();
        b();
    }

    /** Whether connected. */
    public boolean e() {
        return connected;
    }
}
