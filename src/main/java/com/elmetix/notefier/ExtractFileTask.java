/*
 * Decrypts a stored attachment into external storage on a background thread, behind a spinner
 * dialog that cannot be cancelled, then shows a result dialog. onPreExecute shows the spinner on
 * the main thread, doInBackground delegates to extractFile, and onPostExecute delegates to
 * finishExtract, which dismisses the spinner created in onPreExecute. Every lookup goes back
 * through owner.clicker to read the entry at clicker.position in host.results, so that list has to
 * keep the same order and length until the task ends.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import java.io.File;

class ExtractFileTask extends AsyncTask<Void, Void, Void> {
    final SearchFileExtractConfirmListener owner;
    ProgressDialog progress;

    ExtractFileTask(SearchFileExtractConfirmListener target) {
        owner = target;
    }

    // Decrypts the stored attachment into the public NoteFier folder
    public Void extractFile(Void... input) {
        File outputDir = new File(Environment.getExternalStorageDirectory(), "NoteFier");
        // The source is the attachment's fileName inside app-private storage, while the output is
        // named by its title, so two attachments with the same title are written to the same path
        // in the NoteFier folder.
        File storedFile = new File(owner.clicker.adapter.context.getFilesDir(), owner.clicker.adapter.host.results.get(owner.clicker.position).attachment.fileName);
        outputDir.mkdirs();
        File outputFile = new File(outputDir, owner.clicker.adapter.host.results.get(owner.clicker.position).attachment.title);
        XorCipherWorker fileEncryptor = new XorCipherWorker(256);
        fileEncryptor.decryptFile(storedFile.getAbsolutePath(), outputFile.getAbsolutePath(), new String[]{owner.clicker.adapter.host.password});
        return null;
    }

    public void finishExtract(Void v) {
        progress.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.clicker.adapter.host.listView.getContext());
        String msg = owner.clicker.adapter.host.results.get(owner.clicker.position).attachment.title + " Extracted Successfully.";
        builder.setMessage(msg);
        builder.setTitle("Done.");
        builder.setPositiveButton("View in Explorer", new OpenExplorerListener(this));
        builder.setNegativeButton("Ok", new ExtractDoneListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {
        return extractFile(params);
    }

    @Override
    public void onPostExecute(Void v) {
        finishExtract(v);
    }

    @Override
    public void onPreExecute() {
        progress = new ProgressDialog(owner.clicker.adapter.host.listView.getContext());
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Extracting File");
        progress.setMessage("Please Wait ...");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }
}
