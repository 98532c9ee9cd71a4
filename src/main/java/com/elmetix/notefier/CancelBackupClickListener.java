/*
 * Handles the progress dialog's Cancel button by calling cancel(true) on the owning BackupTask,
 * which interrupts its thread and sets the cancelled flag.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class CancelBackupClickListener implements DialogInterface.OnClickListener {
    final BackupTask task;

    CancelBackupClickListener(BackupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancel(true);
    }
}
