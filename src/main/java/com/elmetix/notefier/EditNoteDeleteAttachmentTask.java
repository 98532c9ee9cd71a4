/*
 * Deletes one attachment row after the user confirms, behind a non-cancelable spinner, and then
 * reloads the editor's attachments. It reaches the adapter and position through its owner's owner,
 * the AttachmentDeleteClickListener that opened the confirm dialog.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class EditNoteDeleteAttachmentTask extends AsyncTask<Void,Void,Void> {

    final EditNoteRemoveConfirmListener owner;
    ProgressDialog progressDialog;

    EditNoteDeleteAttachmentTask(EditNoteRemoveConfirmListener o) { owner = o; }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.owner.adapter.editNote.dataEdit.getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Deleting Attachment");
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {

        NoteDbHelper dbHelper = new NoteDbHelper(owner.owner.adapter.editNote.getApplicationContext());
        // The Attachment is looked up by position in the adapter's list at run time, so that list
        // must still hold the tapped entry at that index.
        dbHelper.deleteAttachment((Attachment)owner.owner.adapter.attachments.get(owner.owner.position));
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        progressDialog.dismiss();
        // The reload runs on the UI thread and rebuilds the grid from the database.
        owner.owner.adapter.editNote.reloadAttachments();
    }
}
