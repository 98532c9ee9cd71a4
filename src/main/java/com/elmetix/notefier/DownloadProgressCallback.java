/*
 * Takes each pair of byte counts passed to a and posts a DownloadProgressUpdater to the password
 * screen's UI thread, because the progress dialog may only be changed there.
 */
package com.elmetix.notefier;

class DownloadProgressCallback implements com.google.android.gms.drive.k {
    final DriveRestoreTask restoreTask;
    DownloadProgressCallback(DriveRestoreTask restoreTask){
        this.restoreTask = restoreTask;
    }

    @Override
    public void a(long bytesDownloaded, long bytesExpected) {
        restoreTask.passwordScreen.runOnUiThread(new DownloadProgressUpdater(this, bytesDownloaded, bytesExpected));
    }
}
