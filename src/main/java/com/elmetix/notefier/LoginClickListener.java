/*
 * Sends the password field's text, with leading and trailing spaces removed, to
 * Login.verifyPassword on a tap.
 */
package com.elmetix.notefier;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final Login login;

    LoginClickListener(Login ref){
        login = ref;
    }

    @Override
    public void onClick(View v) {
        login.verifyPassword(login.passwordField.getText().toString().trim());
    }
}
