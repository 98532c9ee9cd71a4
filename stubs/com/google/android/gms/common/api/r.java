// Stand-in for Google Play services: the builder of the sign-in/Drive client.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class r {
    private final Context context;
    private final List<s> callbacks = new ArrayList<>();

    public r(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Adds an API or a scope: the stand-in has one Drive API and one folder, so nothing to choose. */
    public r a(Object apiOrScope) {
        return this;
    }

    public r a(s connectionCallbacks) {
        callbacks.add(connectionCallbacks);
        return this;
    }

    /** The stand-in's connect never fails, so the failure listener is never called. */
    public r a(t failureListener) {
        return this;
    }

    public q b() {
        return new q(context, callbacks);
    }
}
