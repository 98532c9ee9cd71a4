/*
 * Checks the password and confirmation fields of the password screen before moving on to sign-in,
 * and explains any failure with a short toast.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.Toast;

class CreatePasswordClickListener implements View.OnClickListener {
    final CreatePassword passwordScreen;
    CreatePasswordClickListener(CreatePassword passwordScreen){
        this.passwordScreen = passwordScreen;
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed before comparing, so surrounding spaces are ignored; only a
        // non-empty match reaches startSignIn.
        if (passwordScreen.passwordField.getText().toString().trim()
                .contentEquals(passwordScreen.confirmField.getText().toString().trim()) && passwordScreen.passwordField.
                getText().toString().trim().length() > 0) {
            passwordScreen.startSignIn();
        } else {
            Toast toast;

            // An empty trimmed password gets its own message even when the confirmation is filled,
            // so the mismatch message appears only for a non-empty password.
            if (passwordScreen.passwordField.getText().toString().trim().length() == 0) {
                toast = Toast.makeText(passwordScreen.passwordField.getContext(),
                        "Enter Passwords and try again.", Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(passwordScreen.passwordField.getContext(),
                        "Passwords Mismatch.\nCorrect and try again.", Toast.LENGTH_SHORT);
            }

            toast.show();
        }
    }
}
