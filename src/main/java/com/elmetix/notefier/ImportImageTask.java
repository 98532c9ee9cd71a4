/*
 * Imports one image file as an encrypted note attachment behind a blocking spinner. The background
 * step picks the next attachment name, works out a size label, encrypts the source into the app's
 * files folder with the psw extra and inserts the attachment row. The UI step then deletes the
 * source, reloads the grid and shows the attachments tab.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

class ImportImageTask extends AsyncTask<Void, Void, Void> {

    final EditNote note;
    final File source;
    ProgressDialog progressDialog;

    ImportImageTask(EditNote note, File source)
    {
        super();
        this.note = note;
        this.source = source;
    }

    @Override
    public void onPreExecute() {
        // Initialize progress dialog with indeterminate progress bar
        progressDialog = new ProgressDialog(this.note.titleEdit.getContext());
        // Neither back nor an outside touch can close the spinner, so it stays up until
        // finishImport dismisses it.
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

        File dir = note.getFilesDir();

        // The counter is raised before use, so the name is the note's date string followed by a
        // fresh number: date 1500 with counter 2 gives file 15003.
        File attachment = new File(dir, note.noteData.date + ++note.attachmentCounter);
        Attachment attach = new Attachment();
        attach.fileName = attachment.getName();
        attach.title = attachment.getName() + ".png";
        attach.owner = note.noteData.date;

        //CONVERT TO MB
        float size = source.length() / (1024 * 1024);
        if (size == 0)
            attach.size = new String(source.length() / 1024 + " KB");
        else
            attach.size = new String(DriveBackup.roundToDecimals(source.length() / (float) (1024 * 1024), 1) + " MB");

        //CREATE CRYPTOWORKER TO PROCESS FILE ENCRYPTION
        XorCipherWorker cipherWorker = new XorCipherWorker(256);
        cipherWorker.encryptFile(source.getAbsolutePath(), attachment.getAbsolutePath(),new String[]{note.getIntent().getStringExtra("psw")});

        //SAVE THE ATTACHMENT RECORD
        NoteDbHelper db_obj = new NoteDbHelper(note.getApplicationContext());
        db_obj.insertAttachment(attach, note.getIntent().getStringExtra("psw"));
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        finishImport(aVoid);
    }

    public void finishImport(Void aVoid){
        // DISMISS PROGRESS DIALOG
        progressDialog.dismiss();
        source.delete();
        // Reload the attachment grid, now holding the new record.
        note.reloadAttachments();
        // IF ATTACHMENTS TAB IS NOT OPEN, DISPLAY IT
        note.viewFlipper.setDisplayedChild(1);
        note.attachmentsButton.setTextColor(note.getResources().getColor(R.color.colorPrimaryDark));
        note.contentButton.setTextColor(note.getResources().getColor(R.color.colorAccent));

    }
}
