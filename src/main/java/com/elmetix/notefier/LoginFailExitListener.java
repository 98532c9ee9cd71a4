/*
 * Ends the whole process with status 1, not 0, when its dialog button is pressed.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class LoginFailExitListener implements DialogInterface.OnClickListener {

    final Login login;

    LoginFailExitListener(Login ref){
        login = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(1);
    }
}
