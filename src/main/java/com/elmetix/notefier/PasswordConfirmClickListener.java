/*
 * Checks the entered password with BackupDatabaseHelper.checkAuth. On success it dismisses
 * backup.alertDialog and starts a RestoreTask with the same password. On failure it shows
 * "Incorrect Password" and leaves the dialog open for another try.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PasswordConfirmClickListener implements View.OnClickListener {
    final DriveBackup backup;
    final EditText passwordField;

    PasswordConfirmClickListener(DriveBackup backup, EditText passwordField) {
        this.backup = backup;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        if (new BackupDatabaseHelper(backup.getApplicationContext())
                .checkAuth(passwordField.getText().toString())) {
            backup.alertDialog.dismiss();
            new RestoreTask(backup,
                    backup.emailText.getContext(),
                    passwordField.getText().toString()).execute();
        } else {
            Toast.makeText(backup.emailText.getContext(),
                    "Incorrect Password", Toast.LENGTH_SHORT).show();
        }
    }
}
