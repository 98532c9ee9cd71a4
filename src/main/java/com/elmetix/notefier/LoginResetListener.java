/*
 * Wipes all app data through Login.wipeAllData on the UI thread when its dialog button is pressed.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class LoginResetListener implements DialogInterface.OnClickListener {

    final Login login;

    LoginResetListener(Login ref){
        login = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        login.wipeAllData();
    }
}
