/*
 * Imports one picked file as an encrypted attachment of the note. The path resolved from the
 * result intent's data is encrypted with the "psw" extra into the app's private files folder,
 * under the note's date plus a raised counter, and an Attachment row is stored. Any exception sets
 * failed, which shows a toast after the spinner closes. The attachment list is reloaded in both
 * cases.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class SingleFileImportTask extends AsyncTask<Void,Void,Void> {
	final CreateNote note;
	final Intent intent;
	ProgressDialog progressDialog;
	boolean failed;
	
	SingleFileImportTask(CreateNote note, Intent intent) {
		this.note = note;
		this.intent = intent;
	}
	
	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(note.titleField.getContext());
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Processing File");
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}
	
	@Override
	public Void doInBackground(Void... params) {
		try {
			File save_loc = new File(UriPathResolver.getPath(note.getApplicationContext(), intent.getData()));
			File attach_source = new File(save_loc.getAbsolutePath());
			File attach_dest_dir = note.getFilesDir();
			File saveName = new File(attach_dest_dir, note.note.date +
											(++note.attachmentCounter));
			Attachment at = new Attachment();
			at.fileName = saveName.getName();
			// The title comes from the note's getFileName for the picked URI, not from the
			// resolved file's name.
			at.title = note.getFileName(intent.getData());
			at.owner = note.note.date;
			// Whole-number division happens before the float conversion, so under 1048576 bytes mb
			// is 0 and the size is given in whole KB. For example, 2048 bytes gives "2 KB".
			float mb = (attach_source.length() / (1024 * 1024));
			if(mb==0)
				at.size = new String(attach_source.length()/1024 + " KB");
			else at.size = new String(DriveBackup.roundToDecimals(attach_source.length() / (float) (1024 * 1024), 1) + " MB");
			XorCipherWorker wk = new XorCipherWorker(256);
			wk.encryptFile(attach_source.getAbsolutePath(), saveName.getAbsolutePath(), new String[]{note.getIntent().getStringExtra("psw")});
			NoteDbHelper dh = new NoteDbHelper(note.getApplicationContext());
			dh.insertAttachment(at, note.getIntent().getStringExtra("psw"));
		} catch (Exception er) {
			failed = true;
		}
		return null;
	}
	
	@Override
	public void onPostExecute(Void v) {
		progressDialog.dismiss();
		if (failed)
			Toast.makeText(note.getApplicationContext(), "The file could not be attached.", Toast.LENGTH_SHORT).show();
		note.reloadAttachments();
	}
}
