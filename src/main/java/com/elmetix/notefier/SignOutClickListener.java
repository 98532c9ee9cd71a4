/*
 * Switches account: with a network it disables the account-dependent controls and blanks the
 * texts. It calls DriveBackup.apiClient.d() only when e() is true, and then shows the sign-in
 * dialog in either case.
 */
package com.elmetix.notefier;

import android.view.View;

class SignOutClickListener implements View.OnClickListener {
    final DriveBackup backup;

    SignOutClickListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onClick(View v) {
        if (backup.isNetworkAvailable()) {
            backup.signInDifferentAccountButton.setEnabled(false);
            backup.deleteButton.setEnabled(false);
            backup.restoreButton.setEnabled(false);
            backup.backupButton.setEnabled(false);
            backup.syncSwitch.setEnabled(false);

            backup.emailText.setText("");
            backup.previousDeleteStatusText.setText("");
            backup.previousStatusText.setText("");
            backup.signInButton.setText("Sign-in");

            // This path calls d(), whereas SignInClickListener's sign-out path calls c().
            if (DriveBackup.apiClient.e()) {
                DriveBackup.apiClient.d();
            }
            backup.showSignInDialog();
        }
    }
}
