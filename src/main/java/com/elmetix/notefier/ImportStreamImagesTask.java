/*
 * Copies each Uri of an intent's EXTRA_STREAM list into EditNote's files directory as an encrypted
 * attachment and records it in the database, while a horizontal progress dialog counts the files.
 * The constructor reads the list, onPreExecute sizes the dialog by it, doInBackground handles the
 * entries one by one, and onPostExecute closes the dialog and shows the attachments tab. A failing
 * entry is skipped and only raises failed, so the remaining entries are still attached.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Attaches the images of an EXTRA_STREAM list to the note in EditNote (the stream sibling of
 * ImportMultipleImagesTask).
 */
class ImportStreamImagesTask extends AsyncTask<Void, Void, Void> {

    final EditNote note;
    ProgressDialog progressDialog;
    boolean failed;
    final ArrayList<Uri> streams;

    ImportStreamImagesTask(EditNote note, Intent intent)
    {
        super();
        this.note = note;
        this.streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(this.note.titleEdit.getContext());
        // Neither Back nor a touch outside can hide the dialog while files are being written.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Processing Images");
        progressDialog.setMessage("Please wait...");
        // One progress step per stream entry.
        progressDialog.setMax(streams.size());
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... voids) {

        for (int i = 0; i < streams.size(); i++) {

            try {
                File source = new File(UriPathResolver.getPath(note.getApplicationContext(), streams.get(i)));
                File dir = note.getFilesDir();
                // The counter is raised before use, so with date 1500000000000 and counter 0 the
                // file is named 15000000000001; it stays raised even when this entry fails later
                // on.
                File attachment = new File(dir, note.noteData.date + ++note.attachmentCounter);
                Attachment attach = new Attachment();
                attach.fileName = attachment.getName();
                attach.title = note.getFileName(streams.get(i));
                attach.owner = note.noteData.date;

                // Integer division truncates before the float: 500000 bytes gives 0 and shows 488
                // KB, while 3000000 bytes gives 2, so the MB branch passes 2.86 to roundToDecimals
                // with one decimal.
                float size = source.length() / (1024 * 1024);
                if (size == 0)
                    attach.size = new String(source.length() / 1024 + " KB");
                else
                    attach.size = new String(DriveBackup.roundToDecimals(source.length() / (float) (1024 * 1024), 1) + " MB");

                XorCipherWorker cipherWorker = new XorCipherWorker(256);
                // encryptFile writes an encrypted copy of source to the attachment file, keyed by
                // the password EditNote was started with as extra psw; insertAttachment gets the
                // same password.
                cipherWorker.encryptFile(source.getAbsolutePath(), attachment.getAbsolutePath(),new String[]{note.getIntent().getStringExtra("psw")});

                NoteDbHelper db_obj = new NoteDbHelper(note.getApplicationContext());
                db_obj.insertAttachment(attach,note.getIntent().getStringExtra("psw"));

                // Posted once per attached file to the UI thread, the only thread that may change
                // the progress dialog.
                note.runOnUiThread(new ImportStreamImagesProgressRunnable(this));

            } catch (Exception e) {
                // Any exception, including the NullPointerException new File throws when
                // UriPathResolver returns no path, marks the whole run as partly failed.
                failed = true;
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(note.getApplicationContext(), "One or more files could not be attached.", Toast.LENGTH_SHORT).show();
        note.reloadAttachments();
        // As CreateNote marks its tabs, colorPrimaryDark goes to the shown tab's button and
        // colorAccent to the other; child 1 is the attachments page.
        note.viewFlipper.setDisplayedChild(1);
        note.attachmentsButton.setTextColor(note.getResources().getColor(R.color.colorPrimaryDark));
        note.contentButton.setTextColor(note.getResources().getColor(R.color.colorAccent));
    }

}
