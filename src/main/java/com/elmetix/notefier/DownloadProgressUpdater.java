/*
 * Shows the restore task's download progress as megabytes done and total, plus a 0 to 100
 * percentage.
 */
package com.elmetix.notefier;

class DownloadProgressUpdater implements Runnable {
    final DownloadProgressCallback callback;
    final long bytesDone, bytesTotal;

    DownloadProgressUpdater(DownloadProgressCallback callback, long bytesDone, long bytesTotal) {
        this.callback = callback;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
    }

    @Override
    public void run() {
        // Zero or negative counts are skipped, which also keeps the percentage below from dividing
        // by zero.
        if (bytesDone > 0 && bytesTotal > 0) {
            // Dividing by 1048576 turns bytes into MB, so 5242880 bytes shows as 5.0.
            float doneMB = (((float) bytesDone) / 1048576);
            float totalMB = (((float) bytesTotal) / 1048576);

            doneMB = DriveBackup.roundToDecimals(doneMB, 2);
            totalMB = DriveBackup.roundToDecimals(totalMB, 2);

            callback.restoreTask.progressDialog.setMessage("Downloading backup from Drive.\n\nDone : "
                    + doneMB + " MB of " + totalMB + " MB");
            callback.restoreTask.progressDialog.setMax(100);
            // The percentage is done divided by total times 100, truncated. For example, 3 MB of 8
            // MB gives 37.5, shown as 37.
            callback.restoreTask.progressDialog.setProgress((int) (((float) bytesDone / (float) bytesTotal) * 100));
        }
    }
}
