/*
 * Encrypts one picture file as an attachment of the note being edited, then removes the source and
 * shows the attachments page. onPreExecute shows a spinner, saveImage encrypts and inserts the
 * record on a background thread, and finishSave cleans up and redraws on the UI thread.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final CreateNote note;
    final File file;

    ProgressDialog progressDialog;

    SaveImageTask(CreateNote note, File file) {
        this.note = note;
        this.file = file;
    }

    public Void saveImage(Void... params) {
        File dir = note.getFilesDir();
        // The name is the note's date followed by the pre-incremented counter. With date D and
        // attachmentCounter at 2, the counter becomes 3 and the file is named D3, titled D3.png.
        File out = new File(dir, note.note.date + "" + ++note.attachmentCounter);
        Attachment attachment = new Attachment();
        attachment.fileName = out.getName();
        attachment.title = out.getName() + ".png";
        // owner ties the attachment to its note through the note's date.
        attachment.owner = note.note.date;
        if ((file.length() / 1048576) == 0)
            attachment.size = new String((file.length() / 1024) + " KB");
        else
            attachment.size = new String(DriveBackup.roundToDecimals(file.length() / (float) (1024 * 1024), 1) + " MB");
        String key = note.getIntent().getStringExtra("psw");
        XorCipherWorker worker = new XorCipherWorker(256);
        worker.encryptFile(file.getAbsolutePath(), out.getAbsolutePath(), new String[]{key});
        NoteDbHelper dbHelper = new NoteDbHelper(note.getApplicationContext());
        dbHelper.insertAttachment(attachment, note.getIntent().getStringExtra("psw"));
        return null;
    }

    public void finishSave(Void aVoid) {
        progressDialog.dismiss();
        // Deleting the source after encryption leaves only the encrypted copy in the files
        // directory.
        file.delete();
        note.reloadAttachments();
        // Child 1 is the attachments page; the two button colors mark it as the selected one.
        note.flipper.setDisplayedChild(1);
        note.attachmentsButton.setTextColor(note.getResources().getColor(R.color.colorPrimaryDark));
        note.contentButton.setTextColor(note.getResources().getColor(R.color.colorAccent));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return saveImage(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishSave(aVoid);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(note.titleField.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Processing Image");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }
}
