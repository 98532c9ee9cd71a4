/*
 * Attaches the single file named by an incoming intent's data URI to the note open in EditNote,
 * behind a non-cancelable spinner. The background step first resolves the URI to a path. It then
 * writes a copy transformed by XorCipherWorker into app storage, under the note date plus the
 * editor's incremented attachmentCounter, and inserts an Attachment row with the password extra
 * from the editor's own intent. onPostExecute closes the dialog, shows a toast if anything threw,
 * and reloads the attachments.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class AttachIntentFileTask extends AsyncTask<Void,Void,Void> {

    final EditNote editNote;
    final Intent intent;
    ProgressDialog progressDialog;
    boolean failed;

    AttachIntentFileTask(EditNote n, Intent i) {
        editNote = n;
        intent   = i;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(editNote.titleEdit.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // With only one file there is no step count, so the dialog is an indeterminate spinner.
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Processing File");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

    }

    @Override
    protected Void doInBackground(Void... params) {

        File           file;
        File           encryptedFile;
        Attachment     attachment;
        XorCipherWorker  fileEncryptor;
        NoteDbHelper   dbHelper;
        float          sizeMb;

        try {

            file = new File(UriPathResolver.getPath(editNote.getApplicationContext(), intent.getData()));
            file = new File(file.getAbsolutePath());
            encryptedFile = new File(editNote.getFilesDir(), editNote.noteData.date + ++editNote.attachmentCounter);
            attachment = new Attachment();
            attachment.fileName = encryptedFile.getName();
            // Unlike AttachClipDataTask, the title comes from the editor's getFileName on the URI,
            // not from the resolved File's name.
            attachment.title    = editNote.getFileName(intent.getData());
            attachment.owner    = editNote.noteData.date;

            // Below 1 MiB the long division gives 0 and the KB branch is used, e.g. 512,000 bytes
            // shows "500 KB".
            sizeMb = file.length() / (1024 * 1024);
            if (sizeMb == 0) {
                attachment.size = new String(file.length() / 1024 + " KB");
            } else {
                attachment.size = new String(DriveBackup.roundToDecimals(file.length() / (float) (1024 * 1024), 1) + " MB");
            }

            fileEncryptor = new XorCipherWorker(256);
            fileEncryptor.encryptFile(file.getAbsolutePath(),encryptedFile.getAbsolutePath(),new String[]{editNote.getIntent().getStringExtra("psw")});
            dbHelper = new NoteDbHelper(editNote.getApplicationContext());
            dbHelper.insertAttachment(attachment, editNote.getIntent().getStringExtra("psw"));

        } catch (Exception e) {
            e.printStackTrace();
            // failed is read by onPostExecute on the UI thread, after doInBackground has returned.
            failed = true;

        }

        return null;

    }

    @Override
    protected void onPostExecute(Void v) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(editNote.getApplicationContext(), "The file could not be attached.", Toast.LENGTH_SHORT).show();
        editNote.reloadAttachments();
    }
}
