package com.elmetix.notefier;

/**
 * Receives download progress off the UI thread and posts each update to the UI thread, since the
 * dialog may only be touched there.
 */
class DownloadProgressListener implements com.google.android.gms.drive.k {

	// This method will be called every time some progress is
	// achieved on downloading the backup
	@Override
	public void a(long bytesDownloaded, long bytesExpected) {

		task.backup.runOnUiThread(new ProgressUpdateRunnable(
				DownloadProgressListener.this, bytesDownloaded,
				bytesExpected));

	}

	final RestoreBackupTask task;

	DownloadProgressListener(RestoreBackupTask t) {

		task = t;
	}

}
