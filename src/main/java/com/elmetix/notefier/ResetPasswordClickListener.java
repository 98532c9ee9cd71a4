/*
 * Shows a confirmation dialog before any data is wiped.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener{

    final Login login;
    ResetPasswordClickListener(Login ref){
        login = ref;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(login.passwordField.getContext());
        // Unlike the other dialogs here, this one can be dismissed with back or an outside tap,
        // which wipes nothing.
        builder.setCancelable(true);
        builder.setTitle("Password-Reset");
        builder.setMessage("For safety reasons, password is not stored anywhere." + "\n\n\n" + "Wipe all App-Data?" + "\n" + "Press Confirm to Reset.");
        // Only Confirm leads to WipeAllDataTask; Cancel goes to ResetCancelListener, which does
        // nothing.
        builder.setPositiveButton("Confirm", new ResetConfirmListener(this));
        builder.setNegativeButton("Cancel", new ResetCancelListener(this));
        builder.create().show();
    }
}
