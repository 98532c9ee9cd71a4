/*
 * Shows a spinner with a Stop button while the Drive listing runs in the background. The result
 * goes into backup's two status texts, and the delete and restore buttons are enabled or disabled
 * to match. The spinner is kept in backup.progressDialog, a field that other code shares, so any
 * dialog still showing there is dismissed first. A match with a size above zero fills the texts. A
 * match of size zero only opens an advice dialog. No match reports that there are no backups.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

/**
 * Refreshes the "latest backup" details by listing Drive entries in the background and keeping the
 * first one titled "bkp_notefier". It always clears backup.refreshTask when it ends or is
 * cancelled, because other tasks start a new refresh only when that field is null.
 */
class RefreshBackupTask extends AsyncTask<Void, Void, Void> {
	final DriveBackup backup;
	com.google.android.gms.drive.s latestBackup;
    com.google.android.gms.drive.t metadataBuffer;
    
	RefreshBackupTask(DriveBackup backup) {
		this.backup = backup;}

		@Override
		public void onPreExecute() {
			
			// Without a network no dialog is built; the task cancels, and onCancelled dismisses
			// whatever dialog backup.progressDialog still holds.
			if(backup.isNetworkAvailable()){
			
			// When apiClient.e() is false the task cancels, but the dialog below is still created
			// and shown, and onCancelled then dismisses it.
			if (!DriveBackup.apiClient.e())
				this.cancel(true);

			if (backup.progressDialog != null && backup.progressDialog.isShowing())
				backup.progressDialog.dismiss();

			backup.progressDialog = new ProgressDialog(backup.emailText.getContext());
			backup.progressDialog.setTitle("Refreshing");
			backup.progressDialog.setMessage("Please wait ...\n\nNote : Click the Stop button if it takes too long to retrieve data.");
			backup.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			backup.progressDialog.setCanceledOnTouchOutside(false);
			backup.progressDialog.setCancelable(false);
			// Stop only dismisses the dialog through RefreshStopListener; the background work
			// continues, and onPostExecute still updates the texts and buttons.
			backup.progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Stop", new RefreshStopListener(this));
			backup.progressDialog.show();
			
			}
			else
				this.cancel(true);

		}
		
		@Override
		public void onCancelled(){
			// A cancelled refresh resets only the dialog and refreshTask; the texts, the buttons
			// and refreshLayout keep their earlier state.
			if (backup.progressDialog != null)
				backup.progressDialog.dismiss();
			backup.refreshTask=null;

		}

		@Override
		public Void doInBackground(Void... params) {

			// Skips all Drive calls when onPreExecute has already cancelled the task.
			if (!this.isCancelled()){
					        
			com.google.android.gms.common.api.Status syncStatus = com.google.android.gms.drive.a.h.c(DriveBackup.apiClient).a();

			backup.driveResourceClient = com.google.android.gms.drive.a.h.b(DriveBackup.apiClient);

			com.google.android.gms.drive.h result = backup.driveResourceClient.a(DriveBackup.apiClient).a();
			// Kept in a field because onPostExecute reads latestBackup, which came from this
			// buffer, and only then calls metadataBuffer.a().
			metadataBuffer = result.c();

			if(metadataBuffer!=null){
			Iterator<com.google.android.gms.drive.s> iterator = metadataBuffer.iterator();
			
			// Keep the first entry titled as the backup archive
			while (iterator.hasNext()) {
		        com.google.android.gms.drive.s m = iterator.next();
				
		        // Null entries and entries whose d() is null are skipped; the title must equal
		        // "bkp_notefier" exactly, and the first hit in iteration order is kept.
		        if (m!=null && m.d()!=null)    
		        	if(m.d().contentEquals("bkp_notefier")){
				  
		        		latestBackup=m;
		        		break;
		        	}
		      
			}
			
			}

		}

			return null;
		}
		
		@Override
		public void onPostExecute(Void result) {
			
			StringBuffer tfr;
			
			// Example: c() = 1572864 gives 1.5 MB before rounding, and both status texts get the
			// same date and size.
			if (latestBackup!=null && latestBackup.c()>0) {

				float filesize = DriveBackup.roundToDecimals((latestBackup
						.c() / (float) (1024 * 1024)), 3);
				tfr = new StringBuffer("");
				SimpleDateFormat fmt = new SimpleDateFormat(
						"E, dd-MM-yyyy, hh:mm:ss a" , Locale.getDefault());
				tfr.append(fmt.format(latestBackup.a()));

				backup.previousStatusText.setText("Latest Backup-Details.\n\nCreated on    : " + tfr.toString()
						+ "\nBackup Size  : " + filesize + " MB");

				backup.previousDeleteStatusText.setText("Latest Backup-Details.\n\nCreated on    : " + tfr.toString()
						+ "\nBackup Size  : " + filesize + " MB");

				backup.deleteButton.setEnabled(true);
				backup.restoreButton.setEnabled(true);

			} else if (latestBackup !=null && latestBackup.c()==0) {

				// A match whose c() is 0 shows only this advice; the status texts and buttons are
				// left as they were.
				android.support.v7.a.af builder = new android.support.v7.a.af(backup.emailText.getContext());

				builder.a("Information");
				builder.b("Please clear Google Play Services data to solve the '0.0 MB' backup size problem.\n\nPlease refer Help for more information.");
				builder.a("Ok", new ZeroSizeOkListener(this));
				builder.a(false);

				android.support.v7.a.ae alert = builder.b();

				alert.setCanceledOnTouchOutside(false);
				alert.show();

			} else {
				// Reached when nothing matched, when there was no buffer, and also when c() is
				// negative.
				backup.previousStatusText.setText("No Backups available.");
				backup.previousDeleteStatusText.setText("No Backups available.");

				backup.deleteButton.setEnabled(false);
				backup.restoreButton.setEnabled(false);
			}

			// Runs after every read of latestBackup, which came out of this buffer.
			if (metadataBuffer != null)
				metadataBuffer.a();
			

			if(backup.refreshLayout.a())
				backup.refreshLayout.setRefreshing(false);

			backup.refreshTask=null;

			// The isShowing check covers the case where Stop already dismissed the spinner.
			if (backup.progressDialog != null && backup.progressDialog.isShowing())
				backup.progressDialog.dismiss();

		}
	}
