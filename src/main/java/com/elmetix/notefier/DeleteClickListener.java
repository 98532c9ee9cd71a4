/*
 * With a network, each click runs a new FetchDeleteListTask for the DriveBackup activity. Without
 * one the click is ignored and no message is shown.
 */
package com.elmetix.notefier;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final DriveBackup backup;

    DeleteClickListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onClick(View v) {
        if (backup.isNetworkAvailable()) {
            new FetchDeleteListTask(backup).execute();
        }
    }
}
