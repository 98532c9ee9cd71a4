/*
 * Imports every item of a ClipData selection as an encrypted note attachment, with a horizontal
 * progress bar sized to the item count. Each item goes through path resolution, naming from the
 * note date and counter, size labeling, encryption with the psw extra and a database insert; an
 * exception skips only that item and sets failed. At the end the UI step dismisses the bar, toasts
 * if any item failed, reloads the grid and shows the attachments tab.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class ImportMultipleImagesTask extends AsyncTask<Void, Void, Void> {

    final EditNote note;
    ProgressDialog progressDialog;
    boolean failed;
    final ClipData clipData;

    ImportMultipleImagesTask(EditNote note, ClipData clipData)
    {
        super();
        this.note = note;
        this.clipData = clipData;
    }

    @Override
    public void onPreExecute() {
        // Initialize progress dialog with bar
        progressDialog = new ProgressDialog(this.note.titleEdit.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Processing Images");
        progressDialog.setMessage("Please wait...");
        // Each imported item posts one tick through ImportProgressUpdate, so three selected images
        // give a bar running from 0 to 3.
        progressDialog.setMax(clipData.getItemCount());
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... voids) {

        for (int i = 0; i < clipData.getItemCount(); i++) {

            try {
                File source = new File(UriPathResolver.getPath(note.getApplicationContext(),clipData.getItemAt(i).getUri()));
                File dir = note.getFilesDir();
                // If path resolution throws, the counter is not raised for that item; once it is
                // raised, a later failure still uses up that number.
                File attachment = new File(dir, note.noteData.date + ++note.attachmentCounter);
                Attachment attach = new Attachment();
                attach.fileName = attachment.getName();
                attach.title = note.getFileName(clipData.getItemAt(i).getUri());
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
                db_obj.insertAttachment(attach,note.getIntent().getStringExtra("psw"));

                // The tick goes through runOnUiThread because the dialog belongs to the UI thread,
                // and only items that got through the insert reach it.
                note.runOnUiThread(new ImportProgressUpdate(this));

            } catch (Exception e) {
                // The loop moves on to the next item; failed only records that at least one item
                // went wrong.
                failed = true;
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        finishClipImport(aVoid);

    }

    public void finishClipImport(Void aVoid) {
        // DISMISS PROGRESS DIALOG
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(note.getApplicationContext(), "One or more files could not be attached.", Toast.LENGTH_SHORT).show();
        // Reload the attachment grid, now holding the new record.
        note.reloadAttachments();
        // IF ATTACHMENTS TAB IS NOT OPEN, DISPLAY IT
        note.viewFlipper.setDisplayedChild(1);
        note.attachmentsButton.setTextColor(note.getResources().getColor(R.color.colorPrimaryDark));
        note.contentButton.setTextColor(note.getResources().getColor(R.color.colorAccent));
    }

}
