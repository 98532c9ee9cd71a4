/*
 * Restores one backup chosen by DriveId. onPreExecute shows a horizontal progress dialog, which
 * DownloadProgressListener updates through ProgressUpdateRunnable. doInBackground downloads the
 * file, compares sizes, extracts and copies. onPostExecute either passes a creation and size
 * summary to backup.showRecoveryRequest or shows an error dialog together with a toast. Success
 * needs sizeMismatch to be cleared, failed to be unset and a network to be available at the end.
 * Any cancellation goes to onCancelled instead, which removes both working copies of kdb.db and
 * starts a refresh when none is running.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.google.android.gms.drive.DriveId;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Downloads a chosen backup archive into NoteFier/zipout, extracts kdb.db from it, and copies that file
 * next to the database as kdb_bkp.db for the recovery request.
 */
class RestoreBackupTask extends AsyncTask<Void, Void, Void> {
	final DriveBackup backup;
	com.google.android.gms.drive.s metadata;
	ProgressDialog progressDialog;
	DriveId driveId;
	String summary = null;
	/**
	 * sizeMismatch starts as true, so any path that skips the size comparison ends in the error
	 * dialog.
	 */
	boolean sizeMismatch = true, failed = false;

	RestoreBackupTask(DriveBackup backup, DriveId id) {
		this.backup = backup;
		driveId = id;

	}

	@Override
	public void onPreExecute() {
		// If apiClient.e() is false the task cancels; the dialog is still shown, and onCancelled
		// dismisses it.
		if (!DriveBackup.apiClient.e())
			this.cancel(true);

		progressDialog = new ProgressDialog(backup.emailText.getContext());
		progressDialog.setTitle("Recovering");
		progressDialog.setMessage("Downloading backup from Drive.");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

	@Override
	public void onCancelled() {

		progressDialog.dismiss();
		// doInBackground sets backupRunning to true; this is where it returns to false.
		backup.backupRunning = false;

		// Deleting kdb.db in the files folder and kdb_bkp.db beside the database leaves no partial
		// copy behind after a cancelled restore.
		File xfile = new File(backup.getFilesDir(), "kdb.db");
		xfile.delete();

		xfile = new File(backup.getDatabasePath("kdb.db").getParentFile(),
				"kdb_bkp.db");
		xfile.delete();

		// Refresh the backup details again
		if (backup.isNetworkAvailable() && DriveBackup.apiClient.e() && backup.refreshTask==null){
		backup.refreshTask = new RefreshBackupTask(backup);
		backup.refreshTask.execute();
		}

	}

	@Override
	public Void doInBackground(Void... params) {
		backup.backupRunning = true;
		// A null id cancels the task; the work below is skipped, and AsyncTask then calls
		// onCancelled instead of onPostExecute.
		if (driveId == null)
			this.cancel(true);
		if (!this.isCancelled()) {
			com.google.android.gms.drive.g contentsResult;

			// 268435456 opens the file read-only
			contentsResult = com.google.android.gms.drive.a.h.a(DriveBackup.apiClient, driveId).a(DriveBackup.apiClient,
					268435456, new DownloadProgressListener(this)).a();

			// The archive lands in NoteFier as "zipout", where RestoreTask reads it, and overwrites
			// any earlier download.
			File noteFierDir = new File(Environment.getExternalStorageDirectory(), "NoteFier");

			noteFierDir.mkdirs();

			InputStream is = null;

			File archiveFile = new File(noteFierDir, "zipout");

			// The stream is written only when contentsResult.b().e() is true; otherwise
			// sizeMismatch stays true and onPostExecute shows the error.
			if (contentsResult.b().e()) {

				FileOutputStream fos;
				BufferedInputStream bis;
				BufferedOutputStream bos;

				// Errors while opening or copying are caught and ignored, and whatever reached
				// zipout is then judged by the size comparison below.
				try {

					is = contentsResult.c().b();

					fos = new FileOutputStream(archiveFile);

					bis = new BufferedInputStream(is, 1024);
					bos = new BufferedOutputStream(fos, 1024);

					// The finally closes both streams even when the copy throws; closing bos
					// flushes its last partial buffer before the file length is compared.
					try {
						byte[] buf = new byte[1024];
						int i;

						while ((i = bis.read(buf)) != -1) {
							bos.write(buf, 0, i);
						}
					} finally {
						bis.close();
						bos.close();
					}
				} catch (Exception e1) {
				}

				// Compares the size Drive reports with the local file length. sizeMismatch becomes
				// false when they are equal, and extraction runs only in that case.
				if (driveId.a().b(DriveBackup.apiClient).a().a()
						.c() == archiveFile.length()) {

					sizeMismatch = false;

				}

				if (!sizeMismatch) {
					File dir = backup.getFilesDir();

					ArrayList<File> wantedEntries = new ArrayList<File>();

					wantedEntries.add(new File("kdb.db"));

					try {
						// Only a "kdb.db" entry is requested, with getFilesDir() as the target; if
						// no kdb.db exists afterwards, nothing is copied, summary stays null, and
						// onPostExecute still passes it to showRecoveryRequest.
						ZipUtils.extractMatching(archiveFile, dir, wantedEntries);

						File finalfile = new File(dir, "kdb.db");

						if (finalfile.exists()) {
							File databaseDir = backup.getDatabasePath("kdb.db")
									.getParentFile();

							// The copy overwrites any earlier kdb_bkp.db in the database folder,
							// and the extracted kdb.db in getFilesDir() is deleted after it.
							File bkpfile = new File(databaseDir, "kdb_bkp.db");

							// FILE TO FILE COPY
							FileInputStream ins;
							FileOutputStream ouos;

							ins = new FileInputStream(finalfile);

							ouos = new FileOutputStream(bkpfile);

							BufferedInputStream bufferedIn = new BufferedInputStream(
									ins, 1024);
							BufferedOutputStream bufferedOut = new BufferedOutputStream(
									ouos, 1024);

							try {
								int z;
								byte[] read = new byte[1024];
								while ((z = bufferedIn.read(read)) != -1) {
									bufferedOut.write(read, 0, z);
								}
							} finally {
								bufferedIn.close();
								bufferedOut.close();
							}

							// FILE TO FILE COPY
							finalfile.delete();

							// The metadata is fetched again to build the summary; for example, c()
							// = 2097152 gives 2.0 MB before rounding.
							metadata = driveId.a().b(DriveBackup.apiClient)
									.a().a();

							StringBuffer tfr;

							float filesize = DriveBackup.roundToDecimals(
									(metadata.c() / (float) (1024 * 1024)), 3);

							tfr = new StringBuffer("");
							SimpleDateFormat fmt = new SimpleDateFormat(
									"E, dd-MM-yyyy, hh:mm:ss a",
									Locale.getDefault());
							tfr.append(fmt.format(metadata.a()));

							summary = "Created : " + tfr.toString() + "\nSize : "
									+ filesize + " MB";
						}
					} catch (Exception e) {
						// An exception from extraction, the copy or the summary sets failed, which
						// sends onPostExecute to the error path.
						failed = true;
						e.printStackTrace();
					}

				}

			}
		}

		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		progressDialog.dismiss();

		// The network is checked again here, so a connection lost after the files were written
		// still leads to the error dialog.
		if (backup.isNetworkAvailable() && !sizeMismatch && !failed)
			backup.showRecoveryRequest(summary);

		else {
			// Every failure takes this same path: a size mismatch, an unsuccessful contents
			// result, an exception, or no network.
			android.support.v7.a.af builder = new android.support.v7.a.af(backup.emailText.getContext());

			builder.a("Error!");
			builder.b("Clear Google Play Services Data to solve this error.\n\nNote : Even though the Backup size is displayed as '0.0 MB', the backup is not corrupted (Hopefully) on the drive.\n\nThis problem can be solved (Temporarily) by doing the above operation through the device's settings.\n\nPlease refer Help for more information.");
			builder.a("Ok", new RecoveryErrorOkListener(this));
			builder.a(false);

			android.support.v7.a.ae alert = builder.b();

			alert.setCanceledOnTouchOutside(false);
			alert.show();
			Toast.makeText(backup.emailText.getContext(),
					"Recovery failed ,\nOperation terminated.", Toast.LENGTH_LONG).show();

		}

	}

}
