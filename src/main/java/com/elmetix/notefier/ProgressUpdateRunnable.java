/*
 * Runs on the UI thread for each download progress report and writes the amounts in MB and a 0 to
 * 100 percentage into the restore task's progress dialog.
 */
package com.elmetix.notefier;

class ProgressUpdateRunnable implements Runnable {

	final DownloadProgressListener listener;
	final long downloadedBytes,expectedBytes;
	
	ProgressUpdateRunnable(DownloadProgressListener listener2,
			long bytesDownloadedAlias, long bytesExpectedAlias) {
		
		listener = listener2;
		downloadedBytes=bytesDownloadedAlias;		
		expectedBytes=bytesExpectedAlias;
		
	}

	@Override
	public void run() {
		
		// Reports where either count is zero or negative leave the dialog untouched, which also
		// avoids dividing by zero below.
		if(downloadedBytes>0 && expectedBytes>0){
		float downloaded,filesize,downloadedrounded,filesizerounded;
		
		downloaded = (float) downloadedBytes/ (1024 * 1024);
		filesize = (float) expectedBytes/ (1024 * 1024);

		downloadedrounded=DriveBackup.roundToDecimals(downloaded, 2);
		filesizerounded=DriveBackup.roundToDecimals(filesize, 2);

		listener.task.progressDialog.setMessage("Downloading backup from Drive.\n\nDone : "
				+downloadedrounded+" MB of "+filesizerounded+" MB");
		listener.task.progressDialog.setMax(100);
		// Example: 5242880 of 10485760 bytes gives 0.5 * 100 = 50; the int cast truncates, so 999
		// of 1000 bytes shows 99.
		listener.task.progressDialog.setProgress((int) (((float)downloadedBytes/expectedBytes)*100)); 
		
		}		
		
	}

}
