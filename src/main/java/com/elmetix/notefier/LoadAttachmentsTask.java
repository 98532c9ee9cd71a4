/*
 * Reloads a note's attachments from the database and rebuilds the attachment grid. A modal spinner
 * shows first. The background step then replaces note.attachments with the rows for the note's
 * date, read with the "psw" extra of the screen's launching intent. Back on the UI thread, a new
 * adapter and both item listeners are installed over that list and the spinner closes.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoadAttachmentsTask extends AsyncTask<Void,Void,Void> {
	final CreateNote note;
	ProgressDialog progressDialog;
	
	LoadAttachmentsTask(CreateNote note) {
		this.note = note;
	}
	
	@Override
	public void onPreExecute() {
		progressDialog = new ProgressDialog(note.dataField.getContext());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Deleting Attachment");
		progressDialog.setMessage("Please Wait ...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	@Override
	public Void doInBackground(Void... params) {
		NoteDbHelper db = new NoteDbHelper(note.getApplicationContext());
		// AsyncTask runs onPostExecute only after this returns, so the grid never reads the list
		// while it is being replaced.
		note.attachments = db.listAttachmentsForNote(note.note.date, note.getIntent().getStringExtra("psw"));
		return null;
	}
	
	@Override
	public void onPostExecute(Void v) {
		note.attachmentGrid.setAdapter(null);
		note.attachmentGrid.setAdapter(new CreateNoteAttachmentAdapter(note,note.dataField.getContext() , note.attachments));
		note.attachmentGrid.setOnItemClickListener(new CreateNoteAttachmentClickListener(this));
		note.attachmentGrid.setOnItemLongClickListener(new CreateNoteAttachmentLongClickListener(this));
		progressDialog.dismiss();
	}
}
