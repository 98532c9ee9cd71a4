/*
 * Imports the single file named by a result Intent's data URI as an encrypted note attachment
 * behind a blocking spinner. The background step resolves the URI to a path, names the attachment
 * from the note date and counter, titles it with the file's own name, encrypts it with the psw
 * extra and inserts the row. Any exception there only sets failed, which the UI step turns into a
 * toast before it reloads the grid.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class ImportIntentImageTask extends AsyncTask<Void, Void, Void> {

    final EditNote note;
    final Intent intent;
    ProgressDialog progressDialog;
    boolean failed;

    ImportIntentImageTask(EditNote note, Intent intent)
    {
        super();
        this.note = note;
        this.intent = intent;
    }

    @Override
    public void onPreExecute() {
        // Initialize progress dialog with indeterminate progress bar
        progressDialog = new ProgressDialog(this.note.titleEdit.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Processing Image");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... voids) {

        try {
            // A URI that UriPathResolver cannot turn into a usable path ends here with an
            // exception, caught below, before the counter is raised.
            File source = new File(UriPathResolver.getPath(note.getApplicationContext(),intent.getData()));
            File dir = note.getFilesDir();

            File attachment = new File(dir, note.noteData.date + ++note.attachmentCounter);
            Attachment attach = new Attachment();
            attach.fileName = attachment.getName();
            attach.title = note.getFileName(intent.getData());
            attach.owner = note.noteData.date;

            //CONVERT TO MB
            float size = source.length() / (1024 * 1024);
            if (size == 0)
                attach.size = new String(source.length() / 1024 + " KB");
            else
                attach.size = new String(DriveBackup.roundToDecimals(source.length() / (float) (1024 * 1024), 1) + " MB");

            //CREATE CRYPTOWORKER TO PROCESS FILE ENCRYPTION
            XorCipherWorker cipherWorker = new XorCipherWorker(256);
            cipherWorker.encryptFile(source.getAbsolutePath(), attachment.getAbsolutePath(),new String[]{this.note.getIntent().getStringExtra("psw")});

            //SAVE THE ATTACHMENT RECORD
            NoteDbHelper db_obj = new NoteDbHelper(this.note.getApplicationContext());
            db_obj.insertAttachment(attach,this.note.getIntent().getStringExtra("psw"));
        }catch (Exception e)
        {
            failed = true;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        finishIntentImport(aVoid);
    }

    public void finishIntentImport(Void aVoid){
        // DISMISS PROGRESS DIALOG
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(note.getApplicationContext(), "The file could not be attached.", Toast.LENGTH_SHORT).show();
        // Reload the attachment grid, now holding the new record.
        this.note.reloadAttachments();
    }
}
