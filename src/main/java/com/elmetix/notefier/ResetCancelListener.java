/*
 * Cancel button of the reset dialog; it does nothing beyond the dialog closing itself.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ResetCancelListener implements DialogInterface.OnClickListener{

    final ResetPasswordClickListener resetDialog;
    ResetCancelListener(ResetPasswordClickListener ref){
        resetDialog = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
