/*
 * Re-reads the edited note's attachments from the database behind a spinner and rebuilds the grid.
 * doInBackground replaces noteData.items with a fresh list for the note's date and the "psw"
 * extra. onPostExecute then installs a new adapter over that list, plus click and long-click
 * listeners that hold this task.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class RefreshAttachmentsTask extends AsyncTask<Void,Void,Void> {

    final EditNote editNote;
    ProgressDialog progressDialog;

    RefreshAttachmentsTask(EditNote n) { editNote = n; }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(editNote.dataEdit.getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Deleting Attachment");
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {

        NoteDbHelper dbHelper;
        dbHelper = new NoteDbHelper(editNote.getApplicationContext());
        editNote.noteData.items = dbHelper.listAttachmentsForNote(editNote.noteData.date,editNote.getIntent().getStringExtra("psw"));
        return null;

    }

    @Override
    protected void onPostExecute(Void v) {

        // Clearing the adapter first makes the grid drop views tied to the old list before the
        // adapter over the new items is set.
        editNote.attachmentGrid.setAdapter(null);
        editNote.attachmentGrid.setAdapter(new AttachmentAdapter(editNote,editNote.dataEdit.getContext(),editNote.noteData.items));
        editNote.attachmentGrid.setOnItemClickListener(new AttachmentItemClickListener(this));
        editNote.attachmentGrid.setOnItemLongClickListener(new AttachmentItemLongClickListener(this));
        progressDialog.dismiss();

    }
}
