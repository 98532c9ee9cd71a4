/*
 * On a click with a network, builds a confirmation dialog that pairs "Backup" with
 * BackupConfirmClickListener and "Cancel" with BackupCancelClickListener. The dialog uses the
 * context of backup.emailText.
 */
package com.elmetix.notefier;

import android.view.View;

class BackupClickListener implements View.OnClickListener {
    final DriveBackup backup;

    BackupClickListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onClick(View v) {
        // Without a network the click is ignored and no message is shown.
        if (backup.isNetworkAvailable()) {
            android.support.v7.a.af builder = new android.support.v7.a.af(
                    backup.emailText.getContext());
            builder.a("Backup");
            builder.b("Proceed ?\n\nNote : This action is not cancellable.");
            builder.a("Backup",
                    new BackupConfirmClickListener(this));
            builder.b("Cancel",
                    new BackupCancelClickListener(this));
            builder.b().show();
        }
    }
}
