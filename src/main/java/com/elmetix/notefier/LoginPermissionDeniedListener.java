/*
 * Answers a dialog button by showing a second dialog that reports how many permissions were
 * denied. That dialog can't be dismissed, and its only button, Exit, ends the app through
 * PermissionExitListener.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

class LoginPermissionDeniedListener implements DialogInterface.OnClickListener{

    final Login login;
    final ArrayList deniedPermissions;
    LoginPermissionDeniedListener(Login ref, ArrayList deniedList){
        login = ref;
        deniedPermissions = deniedList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(login.passwordField.getContext());
        builder.setTitle("Sorry");
        // For a list of two this reads "2 required permissions denied." followed by the exit
        // notice.
        builder.setMessage( deniedPermissions.size() + " required permissions denied." + "\n" + "Exiting application.");
        builder.setCancelable(false);
        builder.setPositiveButton("Exit", new PermissionExitListener(this));
        builder.create().show();
    }
}
