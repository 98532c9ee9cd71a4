// Stand-in for Google Play services: a failed connection. The stand-in's connect never fails,
// so it never makes one; the members exist because the app's failure callbacks call them.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    private ConnectionResult() {}

    /** Whether the failure has a resolution: there is none to start. */
    public boolean a() {
        return false;
    }

    /** The error code: the stand-in has no error codes of its own. */
    public int c() {
        return 0;
    }

    /** Starts the resolution for a result: there is none to start. */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
