/*
 * Dialog button handler that calls finish() on the DriveBackup activity, whichever button index it
 * receives.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final DriveBackup backup;

    FinishClickListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        backup.finish();
    }
}
