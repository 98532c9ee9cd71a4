/*
 * Encrypts each image of an EXTRA_STREAM list into the app's files directory as an attachment of
 * CreateNote's note, saved through NoteDbHelper.insertAttachment, with a progress dialog counting
 * the items. When the worker thread is done, onPostExecute dismisses the dialog and toasts if any
 * item failed. It then reloads the attachments and moves the screen to the attachments view.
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
 * Attaches the images of an EXTRA_STREAM list to the note in CreateNote (the stream sibling of
 * ImportImagesTask).
 */
class StreamImageImportTask extends AsyncTask<Void,Void,Void> {
	final CreateNote note;
	final ArrayList<Uri> streams;
	ProgressDialog progressDialog;
	boolean failed;
	
	StreamImageImportTask(CreateNote note, Intent intent) {
		this.note = note;
		this.streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
	}
	
	@Override
	public void onPreExecute() {
		// The dialog is bound to titleField's context, and its max is the list size, one step per
		// image.
		progressDialog = new ProgressDialog(note.titleField.getContext());
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("Processing Images");
		progressDialog.setMessage("Please wait...");
		progressDialog.setMax(streams.size());
		progressDialog.show();
	}
	
	@Override
	public Void doInBackground(Void... params) {
		for(int i = 0; i < streams.size(); i++)
			try {
				File photoSource = new File(UriPathResolver.getPath(note.getApplicationContext(), streams.get(i)));
				File dest = new File(note.getFilesDir(), note.note.date + (++note.attachmentCounter));
				Attachment attachment = new Attachment();
				attachment.fileName = dest.getName();
				// The title comes from the Uri through note.getFileName, not from the resolved
				// file as the stored name does.
				attachment.title = note.getFileName(streams.get(i));
				attachment.owner = note.note.date;
				// This is 0 for anything under 1,048,576 bytes because the division is done on
				// longs. For example, 2,097,152 bytes gives 2 and takes the MB text.
				float value = photoSource.length() / (1024 * 1024);
				if(value == 0)
					attachment.size = new String(photoSource.length() / 1024 + " KB");
				else attachment.size = new String(DriveBackup.roundToDecimals(photoSource.length() / (float) (1024 * 1024), 1) + " MB");
				XorCipherWorker worker = new XorCipherWorker(256);
				worker.encryptFile(photoSource.getAbsolutePath(), dest.getAbsolutePath(), new String[]{note.getIntent().getStringExtra("psw")});
				NoteDbHelper helper = new NoteDbHelper(note.getApplicationContext());
				helper.insertAttachment(attachment, note.getIntent().getStringExtra("psw"));
				note.runOnUiThread(new StreamImageProgressRunnable(this));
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
		// Child 1 of the flipper is shown and the two buttons swap colours: attachments take
		// colorPrimaryDark and content takes colorAccent.
		note.flipper.setDisplayedChild(1);
		note.attachmentsButton.setTextColor(note.getResources().getColor(R.color.colorPrimaryDark));
		note.contentButton.setTextColor(note.getResources().getColor(R.color.colorAccent));
	}
}
