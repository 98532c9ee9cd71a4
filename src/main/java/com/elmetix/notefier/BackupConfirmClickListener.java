/*
 * Starts a fresh BackupTask on the DriveBackup activity, reached through the BackupClickListener
 * that built the dialog. A new task is needed on every click because an AsyncTask instance runs
 * only once.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class BackupConfirmClickListener implements DialogInterface.OnClickListener {
    final BackupClickListener task;

    BackupConfirmClickListener(BackupClickListener task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new BackupTask(task.backup).execute();
    }
}
