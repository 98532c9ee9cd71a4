/*
 * Switches one button between the two account actions. When DriveBackup.apiClient.e() is true it
 * calls c() and resets the account controls and texts; otherwise it calls b() and shows the
 * sign-in dialog. signInButton itself stays enabled, so the same button can be used again.
 */
package com.elmetix.notefier;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
    final DriveBackup backup;

    SignInClickListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onClick(View v) {
        if (backup.isNetworkAvailable()) {
            if (DriveBackup.apiClient.e()) {
                DriveBackup.apiClient.c(); //Sign-out
                backup.signInDifferentAccountButton.setEnabled(false);
                backup.deleteButton.setEnabled(false);
                backup.restoreButton.setEnabled(false);
                backup.backupButton.setEnabled(false);
                backup.syncSwitch.setEnabled(false);

                backup.emailText.setText("");
                backup.previousDeleteStatusText.setText("");
                backup.previousStatusText.setText("");
                // Setting the label back to "Sign-in" matches the branch the next click will take.
                backup.signInButton.setText("Sign-in");
            } else {
                DriveBackup.apiClient.b(); // Sign-in
                backup.showSignInDialog();
            }
        }
    }
}
