/*
 * Ends the whole process with status 0 when its dialog button is pressed.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener {

    final Login login;

    DialogExitListener(Login ref){
        login = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
