package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.google.android.gms.drive.DriveId;

/**
 * Deletes one backup in the background, reports the result in a Snackbar, then refreshes the
 * backup details.
 */
class DeleteBackupTask extends AsyncTask<Void, Void, Void> {
	final DriveBackup backup;
	boolean deleted;
	DriveId driveId;
	ProgressDialog progressDialog;

	DeleteBackupTask(DriveBackup backup, DriveId id) {
		this.backup = backup;
		driveId = id;
	}

	@Override
	public void onPreExecute() {
		
		if (!DriveBackup.apiClient.e())
			this.cancel(true);
		
		progressDialog = new ProgressDialog(backup.emailText.getContext());
		progressDialog.setTitle("Deleting");
		progressDialog.setMessage("Please Wait ...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		// This dialog cannot be cancelled by the user. It closes in onPostExecute, or in
		// onCancelled when the client was not connected.
		progressDialog.show();
		
	}

	@Override
	public void onCancelled() {
		progressDialog.dismiss();
	}

	@Override
	public Void doInBackground(Void... params) {

		deleted=backup.deleteBackUp(driveId);
			
		return null;
	}
	
	@Override
	public void onPostExecute(Void result) {
		
		progressDialog.dismiss();
		
		// Success uses a short Snackbar. Failure stays visible until dismissed.
		if (deleted){
		Snackbar.a(backup.previousDeleteStatusText,
				"Backup deleted successfully.",
				Snackbar.LENGTH_SHORT).b();
		}
		
			else {
			Snackbar snackbar = Snackbar.a(backup.previousDeleteStatusText,
					"Couldn't remove backup,\nTry again later.",
					Snackbar.LENGTH_INDEFINITE);
			snackbar.a("Dismiss", new SnackbarDismissListener(this,snackbar));
			snackbar.b();
		}
		
		// A refresh starts only if none is running, because refreshTask is non-null while one is.
		if(backup.isNetworkAvailable() && DriveBackup.apiClient.e() && backup.refreshTask==null){
		backup.refreshTask = new RefreshBackupTask(backup);
		backup.refreshTask.execute();
		}

	}

}
