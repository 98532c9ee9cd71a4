/*
 * Builds the list of Drive backups that can be deleted. onPreExecute shows a spinner that the user
 * cannot cancel. doInBackground finds every id that findBackups returns for "bkp_notefier" and
 * turns each one into a numbered label with its date and size. onPostExecute then swaps the
 * spinner for a list dialog. items and backupIds share indexes, so a tap at position n means
 * backupIds.get(n) in DeleteItemClickListener and DeleteConfirmListener.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.android.gms.drive.DriveId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

class FetchDeleteListTask extends AsyncTask<Void, Void, Void> {
	final DriveBackup backup;
	ProgressDialog progressDialog;
	CharSequence[] items;
	ArrayList<DriveId> backupIds;

	FetchDeleteListTask(DriveBackup backup) {
		this.backup = backup;		
	}
	
	@Override
	public void onPreExecute() {
		
		progressDialog = new ProgressDialog(backup.emailText.getContext());
		progressDialog.setTitle("Fetching Data");
		progressDialog.setMessage("Please wait ...");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		
	}

	@Override
	public Void doInBackground(Void... params) {
		
		backupIds = backup.findBackups("bkp_notefier");

		// items is sized from backupIds, so the two arrays stay the same length; an empty result
		// leaves a dialog with no entries to tap.
		items = new CharSequence[backupIds.size()];
		for (int i = 0; i < backupIds.size(); i++) {

			com.google.android.gms.drive.s m = backupIds.get(i).a()
					.b(DriveBackup.apiClient).a().a();

			// Size of the backup in MB
			float filesize = DriveBackup.roundToDecimals((m.c() / (float) (1024 * 1024)),
					3);

			StringBuffer tfr;
			tfr = new StringBuffer("");
			// hh together with a gives a 12-hour clock with an AM/PM marker, formatted in the
			// device's default locale.
			SimpleDateFormat fmt = new SimpleDateFormat(
					"E, dd-MM-yyyy, hh:mm:ss a",Locale.getDefault());
			tfr.append(fmt.format(m.a()));

			// For example, a c() of 3145728 divides to 3.0 MB before rounding; the labels count
			// from 1, so index 0 reads "1. [Created : ...".
			items[i] = ""
					+ (i + 1)
					+ ". [Created : "
					+ tfr.toString() + " ] [Size : " + filesize
					+ " MB ]\n";


		}
		
		return null;
	}
	
	@Override
	public void onPostExecute(Void result) {
		
		progressDialog.dismiss();
		
		android.support.v7.a.af builder = new android.support.v7.a.af(backup.emailText.getContext());

		builder.a("Delete Backups");
		builder.a(items, new DeleteItemClickListener(this));

		builder.b("Back", new DeleteBackListener(this));

		android.support.v7.a.ae alert = builder.b();

		alert.show();
		
	}

}
