/*
 * Refresh callback for backup.refreshLayout. Without a network, or when DriveBackup.apiClient.e()
 * is false, it shows a sign-in hint and calls setRefreshing(false) if refreshLayout.a() is true.
 * Otherwise it may start a RefreshBackupTask.
 */
package com.elmetix.notefier;

import android.widget.Toast;

class RefreshListener implements android.support.v4.widget.bz {
    final DriveBackup backup;

    RefreshListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void a() {
        if (!backup.isNetworkAvailable() || !DriveBackup.apiClient.e()) {
            Toast.makeText(backup.refreshLayout.getContext(), "Please Sign-in to refresh." ,
                    Toast.LENGTH_SHORT).show();
            if(backup.refreshLayout.a()) {
                backup.refreshLayout.setRefreshing(false);
            }
        } else {
            // backup.refreshTask guards against overlapping refreshes: a new task starts only
            // while the field is null, so whatever code clears it decides when the next refresh
            // can run.
            if (backup.refreshTask == null) {
                backup.refreshTask = new RefreshBackupTask(backup);
                backup.refreshTask.execute();
            }
        }
    }
}
