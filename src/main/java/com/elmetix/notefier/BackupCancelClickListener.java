/*
 * Click handler for the Cancel choice of the backup confirmation dialog. It keeps the
 * BackupClickListener that built the dialog and does nothing when clicked.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class BackupCancelClickListener implements DialogInterface.OnClickListener {
    final BackupClickListener task;

    BackupCancelClickListener(BackupClickListener task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
