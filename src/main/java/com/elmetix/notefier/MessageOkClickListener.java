/*
 * Handles "Ok" on BackupMessageRunnable's dialog by showing "Uploading in the background.". It
 * reaches a context through the runnable's task and that task's DriveBackup activity.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.widget.Toast;

class MessageOkClickListener implements DialogInterface.OnClickListener {
    final BackupMessageRunnable messageRunnable;

    MessageOkClickListener(BackupMessageRunnable messageRunnable) {
        this.messageRunnable = messageRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(messageRunnable.task.backup.emailText.getContext(),
                "Uploading in the background.", Toast.LENGTH_SHORT).show();
    }
}
