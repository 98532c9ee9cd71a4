/*
 * Imports every item of a multi-select pick as an encrypted attachment of the note. For each item
 * it resolves a file path, encrypts the file with the "psw" extra into the app's private files
 * folder, stores an Attachment row and advances the progress bar on the UI thread. A failing item
 * sets failed and the loop moves on to the next one. At the end the dialog closes, one toast
 * reports any failure and the note reloads its attachments.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class MultiFileImportTask extends AsyncTask<Void,Void,Void> {
	final CreateNote note;
	final ClipData clipData;
	ProgressDialog progressDialog;
	boolean failed;
	
	MultiFileImportTask(CreateNote note, ClipData clipData) {
		this.note = note;
		this.clipData = clipData;
	}
	
	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(note.titleField.getContext());
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("Processing Files");
		// The bar advances only for items that finish, so it stops short of this maximum when some
		// fail.
		progressDialog.setMax(clipData.getItemCount());
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}
	
	@Override
	public Void doInBackground(Void... params) {
		for(int i = 0; i < clipData.getItemCount(); i++)
			try {
				File save_loc = new File(UriPathResolver.getPath(note.getApplicationContext(), clipData.getItemAt(i).getUri()));
				File attach_source = new File(save_loc.getAbsolutePath());
				File attach_dest_dir = note.getFilesDir();
				// The counter is raised before use and stays raised even if a later step fails.
				// The stored name is the note's date with the counter appended.
				File saveName = new File(attach_dest_dir, note.note.date +
												(++note.attachmentCounter));
				Attachment at = new Attachment();
				at.fileName = saveName.getName();
				at.title = attach_source.getName();
				at.owner = note.note.date;
				// Division is done in whole numbers before the float conversion. Anything under
				// 1048576 bytes gives 0 and is shown in KB, so 524288 bytes becomes "512 KB". By
				// contrast, 1572864 bytes gives 1 and is shown as 1.5 MB after rounding.
				float mb = (attach_source.length() / (1024 * 1024));
				if(mb==0)
					at.size = new String(attach_source.length()/1024 + " KB");
				else at.size = new String(DriveBackup.roundToDecimals(attach_source.length() / (float) (1024 * 1024), 1) + " MB");
				XorCipherWorker wk = new XorCipherWorker(256);
				wk.encryptFile(attach_source.getAbsolutePath(), saveName.getAbsolutePath(), new String[]{note.getIntent().getStringExtra("psw")});
				NoteDbHelper dh = new NoteDbHelper(note.getApplicationContext());
				dh.insertAttachment(at, note.getIntent().getStringExtra("psw"));
				// The progress dialog belongs to the UI thread, so the update is posted there once
				// the row is stored.
				note.runOnUiThread(new MultiFileProgressRunnable(this));
			} catch (Exception er) {
				failed = true;
			}
		return null;
	}
	
	@Override
	public void onPostExecute(Void v) {
		progressDialog.dismiss();
		if (failed)
			Toast.makeText(note.getApplicationContext(), "One or more files could not be attached.", Toast.LENGTH_SHORT).show();
		// Items stored before a failure stay saved, so the list is reloaded either way.
		note.reloadAttachments();
	}
}
