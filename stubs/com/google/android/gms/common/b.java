// Stand-in for Google Play services: the availability helper (error dialog, licence text).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class b {
    private static final b INSTANCE = new b();

    private b() {}

    public static b a() {
        return INSTANCE;
    }

    /** A dialog telling of a connection error. */
    public Dialog a(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Drive connection error " + errorCode + ".")
                .create();
    }

    /** The open-source licence text: the stand-in carries none, so there is none to give. */
    public String b(Context context) {
        return null;
    }
}
