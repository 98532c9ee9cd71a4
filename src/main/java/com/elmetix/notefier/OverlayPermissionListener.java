/*
 * Answers a dialog button by asking for the overlay permission and the given runtime permissions.
 * Both steps run only on API 23 and above; on older versions the click does nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

class OverlayPermissionListener implements DialogInterface.OnClickListener {

    final Login login;
    final String[] permissions;

    OverlayPermissionListener(Login login, String[] permissions){
        this.login = login;
        this.permissions = permissions;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (!Settings.canDrawOverlays(login.getApplicationContext())) {
                // Opens the system overlay settings page for this package only if the permission
                // is missing; the answer returns to Login with request code 911.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + login.getPackageName()));
                login.startActivityForResult(intent, 911);
            }
        }
        // Runs whether or not the settings page was opened, so both requests start from the same
        // click; results come back with request code 123.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            login.requestPermissions(permissions, 123);
        }
    }
}
