/*
 * With a network, each click starts a new FetchRestoreListTask for the DriveBackup activity.
 * Without one nothing happens and no message is shown.
 */
package com.elmetix.notefier;

import android.view.View;

class RestoreClickListener implements View.OnClickListener {
    final DriveBackup backup;

    RestoreClickListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onClick(View v) {
        if (backup.isNetworkAvailable()) {
            new FetchRestoreListTask(backup).execute();
        }
    }
}
