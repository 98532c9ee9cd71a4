/*
 * Encrypts each file of an EXTRA_STREAM list into the app's files directory as an attachment of
 * CreateNote's note and saves its record through NoteDbHelper.insertAttachment. A progress dialog
 * is sized to the list. Failures are caught per item and reported once, by a toast, when
 * onPostExecute closes the dialog and reloads the note's attachments.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Attaches the files of an EXTRA_STREAM list to the note in CreateNote (the stream sibling of
 * MultiFileImportTask).
 */
class StreamFileImportTask extends AsyncTask<Void,Void,Void> {
	final CreateNote note;
	final ArrayList<Uri> streams;
	ProgressDialog progressDialog;
	boolean failed;
	
	StreamFileImportTask(CreateNote note, Intent intent) {
		this.note = note;
		this.streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
	}
	
	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(note.titleField.getContext());
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("Processing Files");
		progressDialog.setMax(streams.size());
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}
	
	@Override
	public Void doInBackground(Void... params) {
		for(int i = 0; i < streams.size(); i++)
			try {
				File attach_source = new File(UriPathResolver.getPath(note.getApplicationContext(), streams.get(i)));
				// The counter is raised before use, so a note whose counter is 0 names its first
				// file with 1. The raise stays even if this item fails later on.
				File saveName = new File(note.getFilesDir(), note.note.date + (++note.attachmentCounter));
				Attachment at = new Attachment();
				at.fileName = saveName.getName();
				at.title = attach_source.getName();
				at.owner = note.note.date;
				// Only whole MiB count, because the long quotient is taken before the float cast.
				// A 921,600 byte file gives 0 and shows as "900 KB".
				float mb = (attach_source.length() / (1024 * 1024));
				if(mb==0)
					at.size = new String(attach_source.length()/1024 + " KB");
				else at.size = new String(DriveBackup.roundToDecimals(attach_source.length() / (float) (1024 * 1024), 1) + " MB");
				XorCipherWorker wk = new XorCipherWorker(256);
				wk.encryptFile(attach_source.getAbsolutePath(), saveName.getAbsolutePath(), new String[]{note.getIntent().getStringExtra("psw")});
				NoteDbHelper dh = new NoteDbHelper(note.getApplicationContext());
				dh.insertAttachment(at, note.getIntent().getStringExtra("psw"));
				// Posted only after the record is saved, so a failing item skips it.
				note.runOnUiThread(new StreamFileProgressRunnable(this));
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
		note.reloadAttachments();
	}
}
