/*
 * Starts a RecoverImageTask for the Login screen when its dialog button is pressed.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class RestoreBackupListener implements DialogInterface.OnClickListener {

    final Login login;
    RestoreBackupListener(Login ref){
        login = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        new RecoverImageTask(login).execute();
    }
}
