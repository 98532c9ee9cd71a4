/*
 * Turns a tap on row which into a DriveRestoreTask for the DriveId at that index in
 * ListBackupsTask.backupIds; those IDs line up with the labels shown.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class RestoreBackupClickListener implements DialogInterface.OnClickListener {
    final ListBackupsTask task;

    RestoreBackupClickListener(ListBackupsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DriveRestoreTask(task.owner, task.backupIds.get(which)).execute();
    }
}
