/*
 * Lets the keyboard action submit the password the same way a tap on the login button does.
 */
package com.elmetix.notefier;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final Login login;
    LoginEditorActionListener(Login ref){
        login = ref;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only an action id equal to KEYCODE_ENTER submits.
        if (actionId == KeyEvent.KEYCODE_ENTER){
            login.verifyPassword(login.passwordField.getText().toString().trim());
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
