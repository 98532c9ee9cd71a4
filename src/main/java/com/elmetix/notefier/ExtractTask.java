/*
 * Extracts the attachment at the position chosen from a grid tap, with the same steps as
 * DownloadTask but a different route to its inputs. It goes through
 * ViewNoteExtractConfirmListener: parent.position is the row, and parent.parent.task.note is the
 * screen. onPreExecute shows a non-cancellable spinner, doInBackground writes the file into the
 * NoteFier folder on external storage, and onPostExecute swaps the spinner for a result prompt.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.a.af;

import java.io.File;

class ExtractTask extends AsyncTask<Void, Void, Void> {


    final ViewNoteExtractConfirmListener parent;
    /**
     * Set in onPreExecute and read in showExtracted, so it is only valid when the task runs
     * through execute.
     */
    ProgressDialog progressDialog;

    ExtractTask (ViewNoteExtractConfirmListener parent)
    {
        this.parent = parent;
    }


    public Void extractFile(Void... voids) {
        File dest    = new File(Environment.getExternalStorageDirectory(), "NoteFier");
        // The source is fileName under the app's files directory; the destination uses the
        // attachment's title, so the extracted copy keeps the name the user sees.
        File s = new File(parent.parent.task.note.getFilesDir(), ((Attachment) parent.parent.task.note.noteData.items.get(parent.position)).fileName);
        dest.mkdirs();
        File d = new File(dest, ((Attachment)parent.parent.task.note.noteData.items.get(parent.position)).title);
        // The key is the psw extra from the note screen's intent, wrapped as the single-element
        // array that decryptFile takes.
        new XorCipherWorker(256).decryptFile(s.getAbsolutePath(), d.getAbsolutePath(), new String[]{parent.parent.task.note.getIntent().getStringExtra("psw")});
        return null;
    }

    public void showExtracted (Void aVoid)
    {
        progressDialog.dismiss();
        af builder = new af(parent.parent.task.note.attachmentGrid.getContext());
        builder.b(((Attachment) parent.parent.task.note.noteData.items.get(parent.position)).title+ " Extracted Successfully.");
        builder.a("Done.");
        // View in Explorer goes to OpenFolderListener and Ok to ExtractTaskOkListener, each given
        // this task.
        builder.a("View in Explorer",new OpenFolderListener(this));
        builder.b("Ok",new ExtractTaskOkListener(this));
        builder.b().show();
    }

    @Override
    public Void doInBackground(Void... voids) {
        return extractFile(voids);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        showExtracted(aVoid);
    }

    @Override
    public void onPreExecute ()
    {
        // The spinner cannot be dismissed by back or by touching outside, so it stays until
        // showExtracted runs on the main thread.
        progressDialog = new ProgressDialog(parent.parent.task.note.attachmentGrid.getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Extracting Attachment");
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
}
