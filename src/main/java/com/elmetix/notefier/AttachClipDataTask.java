/*
 * Attaches every item of a ClipData to the note open in EditNote, on a background thread behind a
 * horizontal progress dialog. onPreExecute sizes the dialog to the item count. doInBackground then
 * handles each item in turn: it resolves the URI to a file, writes a copy transformed by
 * XorCipherWorker into app storage, and inserts an Attachment row using the password extra from
 * the editor's intent. onPostExecute closes the dialog, shows a toast if any item failed, and
 * reloads the attachment grid.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class AttachClipDataTask extends AsyncTask<Void,Void,Void> {

    final EditNote editNote;
    final ClipData clipData;
    ProgressDialog progressDialog;
    boolean failed;

    AttachClipDataTask(EditNote n, ClipData d) {
        editNote = n;
        clipData = d;
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(editNote.titleEdit.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Processing Files");
        // The maximum is one step per item, but only stored items add a step, so failed items
        // leave the bar short of the maximum.
        progressDialog.setMax(clipData.getItemCount());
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

        // Each item has its own try, so one bad item sets failed and the loop goes on to the rest.
        for (int i = 0; i < clipData.getItemCount(); i++) {
            try {
                file = new File(UriPathResolver.getPath(editNote.getApplicationContext(), clipData.getItemAt(i).getUri()));
                file = new File(file.getAbsolutePath());
                // The pre-increment bumps the editor's shared counter before it is appended to the
                // date string, e.g. date "1500" with counter 3 gives "15004". LoadNoteTask seeds
                // the counter with the largest existing suffix, so each new name is above every
                // stored one.
                encryptedFile = new File(editNote.getFilesDir(), editNote.noteData.date + ++editNote.attachmentCounter);
                attachment = new Attachment();
                attachment.fileName = encryptedFile.getName();
                attachment.title    = file.getName();
                attachment.owner    = editNote.noteData.date;

                // This is long division, so sizeMb is 0 below 1 MiB and the size is shown in whole
                // KB. E.g. 2,621,440 bytes gives sizeMb 2, and the MB branch then formats the
                // float quotient 2.5.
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
                // Progress widgets must change on the UI thread, so the step is posted there
                // instead of applied here.
                editNote.runOnUiThread(new AttachClipDataProgressRunnable(this));

            } catch (Exception e) { failed = true; }

        }

        return null;

    }

    @Override
    protected void onPostExecute(Void v) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(editNote.getApplicationContext(), "One or more files could not be attached.", Toast.LENGTH_SHORT).show();
        // The reload runs whether or not anything failed, so the grid shows whatever rows were
        // actually inserted.
        editNote.reloadAttachments();
    }
}
