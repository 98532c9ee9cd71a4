package com.elmetix.notefier;

import android.view.View;

/**
 * Starts fetching the delete list, and only when the network is available.
 */
class ExportClickListener implements View.OnClickListener {
    final DriveBackup backup;

    ExportClickListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onClick(View v) {
        if (backup.isNetworkAvailable()) {
            new FetchDeleteListTask(backup).execute();
        }
    }
}
