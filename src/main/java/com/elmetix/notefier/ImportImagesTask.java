/*
 * Copies the images picked for a note into app storage on a background thread, one ClipData item
 * at a time, behind a non-cancellable progress dialog. For each item it resolves a file path and
 * encrypts the file into the app's files directory. It then stores an attachment row, using the
 * password from the CreateNote activity's psw extra. An item that fails only sets a flag. When the
 * loop ends, the dialog closes, a toast reports any failure, and the attachments page is shown.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class ImportImagesTask extends AsyncTask<Void, Void, Void> {

    final CreateNote note;
    ProgressDialog progressDialog;
    /**
     * Set by any item's exception; it is read only after the loop, in finishImport.
     */
    boolean failed;

    final ClipData clipData;

    ImportImagesTask(CreateNote note, ClipData clipData) {

        this.note=note;
        this.clipData=clipData;
    }


    public Void importImages(Void... voids) {

        for (int i=0; i<clipData.getItemCount(); i++) {
            try {
                // get the files
                String path = UriPathResolver.getPath(note.getApplicationContext(), clipData.getItemAt(i).getUri());
                File photoSource = new File(path);
                File parent = note.getFilesDir();
                // The counter is pre-incremented, so a note dated 1500 with counter 2 gets the
                // file 15003. The counter advances even if this item later fails.
                File dest = new File(parent, note.note.date+String.valueOf(++note.attachmentCounter));

                Attachment attachment = new Attachment();

                attachment.fileName = dest.getName();
                attachment.title = note.getFileName(clipData.getItemAt(i).getUri());
                attachment.owner = note.note.date;

                // The integer division truncates before the float conversion, so value is 0 for
                // any file under 1 MiB. A 500000-byte file therefore reads 488 KB. A 3145728-byte
                // file gives 3 and is shown in MB from the float quotient.
                float value = photoSource.length()/(1024 * 1024);
                if (value == 0) attachment.size = new String(String.valueOf(photoSource.length()/(1024)) + " KB");
                else attachment.size = new String(String.valueOf(DriveBackup.roundToDecimals(photoSource.length() / (float) (1024 * 1024), 1)) + " MB");

                XorCipherWorker worker = new XorCipherWorker(256);
                worker.encryptFile(photoSource.getAbsolutePath(), dest.getAbsolutePath(), new String[]{note.getIntent().getStringExtra("psw")});

                NoteDbHelper helper = new NoteDbHelper(note.getApplicationContext());
                helper.insertAttachment(attachment, note.getIntent().getStringExtra("psw"));

                // Posted to the UI thread once for each item that gets this far, because dialog
                // views may only be touched there.
                note.runOnUiThread(new ImportImagesProgressRunnable(this));

            } catch (Exception e) {
                // Any exception, including the one new File throws on a null path, skips only this
                // item.
                failed = true;
            }

        }

        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute. It then switches the flipper to page 1 and
     * highlights attachmentsButton.
     */
    public void finishImport(Void aVoid) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(note.getApplicationContext(), "One or more files could not be attached.", Toast.LENGTH_SHORT).show();

        note.reloadAttachments();

        note.flipper.setDisplayedChild(1);

        note.attachmentsButton.setTextColor(note.getResources().getColor(R.color.colorPrimaryDark));
        note.contentButton.setTextColor(note.getResources().getColor(R.color.colorAccent));

    }

    @Override public void onPreExecute() {

        progressDialog = new ProgressDialog(note.titleField.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Processing Images");
        progressDialog.setMessage("Please wait...");
        // The maximum is the item count, so progress is measured in items, not bytes.
        progressDialog.setMax(clipData.getItemCount());
        progressDialog.show();

    }

    @Override public Void doInBackground(Void... voids) {

        return importImages(voids);
    }

    @Override public void onPostExecute(Void aVoid)
    {
        finishImport(aVoid);
    }
}
