/*
 * Loads the note named by the editor's "date" intent extra into EditNote behind a spinner, then
 * fills the title, body and attachment grid. The background step reads the note through
 * NoteDbHelper with the "psw" extra. It also formats the creation time and seeds
 * attachmentCounter, which the attach tasks pre-increment when naming new files.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class LoadNoteTask extends AsyncTask<Void,Void,Void> {

    final EditNote editNote;
    ProgressDialog progressDialog;

    LoadNoteTask(EditNote n) {
        editNote = n;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(editNote.dataEdit.getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Fetching data");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

    }

    @Override
    protected Void doInBackground(Void... params) {

        NoteDbHelper dbHelper;

        dbHelper = new NoteDbHelper(editNote.getApplicationContext());
        editNote.noteData = dbHelper.loadNote(editNote.getIntent().getStringExtra("date"),editNote.getIntent().getStringExtra("psw"));
        SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm:ss | dd/MM/yyyy.");
        Calendar calendar = Calendar.getInstance();
        // date holds epoch milliseconds as a string; parseLong throws if it holds anything else.
        calendar.setTimeInMillis(Long.parseLong(editNote.noteData.date));
        editNote.createdDate = sdf.format(calendar.getTime());

        // highest numeric suffix of the stored attachment file names
        long n = 0;
        for (Attachment attachment : (ArrayList<Attachment>) editNote.noteData.items) {
            // Names are the owner date followed by the counter, so cutting owner.length()
            // characters leaves the counter, e.g. owner "1500" and name "150012" give 12.
            n = n < Long.parseLong(attachment.fileName.substring(attachment.owner.length())) ? Long.parseLong(attachment.fileName.substring(attachment.owner.length())) : n;
        }

        // With no attachments n stays 0, so the next stored file gets suffix 1.
        editNote.attachmentCounter = n;
        return null;

    }

    @Override
    protected void onPostExecute(Void v) {
        progressDialog.dismiss();
        editNote.titleEdit.setText(editNote.noteData.title);
        editNote.dataEdit.setText(editNote.noteData.data);
        // The adapter holds noteData.items by reference; RefreshAttachmentsTask replaces that
        // list, so it installs a new adapter.
        editNote.attachmentGrid.setAdapter(new AttachmentAdapter(editNote,editNote.dataEdit.getContext(),editNote.noteData.items));
    }
}
