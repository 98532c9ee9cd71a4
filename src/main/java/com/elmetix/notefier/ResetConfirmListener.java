/*
 * Confirm button of the reset dialog; it starts the wipe off the UI thread.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener{

    final ResetPasswordClickListener resetDialog;
    ResetConfirmListener(ResetPasswordClickListener ref){
        resetDialog = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes itself so the task can reach the Login screen through resetDialog.login.
        new WipeAllDataTask(this).execute();
    }
}
