/*
 * Saves the note being edited and closes the screen. Field text is read and copied onto note.note
 * in onPreExecute, on the UI thread, before the spinner shows. The background step inserts the
 * note with the "psw" extra. Afterwards the screen finishes with result code 1 and the note's date
 * as the "date" extra.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

class SaveNoteTask extends AsyncTask<Void,Void,Void> {
	final CreateNote note;
	ProgressDialog progressDialog;
	
	SaveNoteTask(CreateNote note) {
		this.note = note;
	}
	
	@Override
	public void onPreExecute() {
		// Both fields are trimmed, so "  a " saves as "a". A blank title falls back to the note's
		// date, and a blank body is stored as the text "null".
		if (note.titleField.getText().toString().trim().length() == 0) {
			note.note.title = note.note.date;
		} else {
			note.note.title = note.titleField.getText().toString().trim();
		}
		
		if (note.dataField.getText().toString().trim().length() == 0) {
			note.note.data = "null";
		} else {
			note.note.data = note.dataField.getText().toString().trim();
		}
		// Reminder fields are reset, so a note saved here starts with no alarm.
		note.note.label = "false";
		note.note.enabled = "false";
		note.note.triggerTime = "null";
		note.note.status = "null";
		
		progressDialog = new ProgressDialog(note.dataField.getContext());
		progressDialog.setTitle("Saving");
		progressDialog.setMessage("Please wait ...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	public Void doInBackground(Void... params) {
		NoteDbHelper db = new NoteDbHelper(note.getApplicationContext());
		db.insertNote(note.note, note.getIntent().getStringExtra("psw"));
		return null;
	}
	
	@Override
	public void onPostExecute(Void v) {
		progressDialog.dismiss();
		Intent inte = new Intent();
		inte.putExtra("date", note.note.date);
		note.setResult(1, inte);
		note.finish();
	}
}
