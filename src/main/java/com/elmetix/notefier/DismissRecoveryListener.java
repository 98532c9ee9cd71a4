/*
 * Dialog button handler for DriveRestoreTask's empty-backup message; it holds the task, and its
 * empty onClick takes no action of its own.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DismissRecoveryListener implements DialogInterface.OnClickListener {
    final DriveRestoreTask restoreTask;

    DismissRecoveryListener(DriveRestoreTask restoreTask) {
        this.restoreTask = restoreTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
