/*
 * Handles an editor action on the password fields. When actionId equals KeyEvent.KEYCODE_ENTER and
 * the trimmed password and confirmation match, sign-in starts; otherwise a mismatch toast is
 * shown.
 */
package com.elmetix.notefier;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class PasswordEnterListener implements TextView.OnEditorActionListener {
    final CreatePassword passwordScreen;
    PasswordEnterListener(CreatePassword passwordScreen){
        this.passwordScreen = passwordScreen;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == KeyEvent.KEYCODE_ENTER) {
            // Unlike CreatePasswordClickListener, this path makes no non-empty check, so two empty
            // fields also count as a match.
            if (passwordScreen.passwordField.getText().toString().trim()
                    .contentEquals(passwordScreen.confirmField.getText().toString().trim())) {

                passwordScreen.startSignIn();
            } else {
                Toast.makeText(passwordScreen.passwordField.getContext(),
                        "Passwords Mismatch, correct and try again.", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false leaves the action unconsumed, so the default handling still follows.
        return false;
    }
}
