/*
 * Encrypts each image of a shared EXTRA_STREAM list into the app's files directory and records it
 * through NoteDbHelper.insertTemplate, while a horizontal progress dialog counts the items.
 * onPreExecute sizes the dialog to the list. doInBackground forwards to archiveImages on the
 * worker thread, and onPostExecute forwards to finishImages back on the main thread. A failing
 * item only sets failed and the loop moves on, so one bad Uri does not stop the rest.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Gallery result (request 5) that comes as an EXTRA_STREAM list: the sibling of
 * MultiImageEncryptTask, which takes ClipData.
 */
class MultiImageArchiveTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;
    /**
     * Null when the intent carries no EXTRA_STREAM, and onPreExecute's items.size() then throws,
     * so the intent must carry the list.
     */
    final ArrayList<Uri> items;
    ProgressDialog progressDialog;
    /**
     * Written on the worker thread and read in finishImages. AsyncTask makes doInBackground's
     * writes visible to onPostExecute.
     */
    boolean failed;

    MultiImageArchiveTask(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.items = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    public Void archiveImages(Void... params) {
        for (int i = 0; i < items.size(); i++) {
            try {
                final String s = UriPathResolver.resolvePath(activity.getApplicationContext(), items.get(i));
                File in = new File(s);
                File dir = activity.getFilesDir();
                // The item's index keeps apart the names of files done within one millisecond
                String fname = Long.toString(Calendar.getInstance().getTimeInMillis() + i);
                File out = new File(dir, fname);
                Attachment attachment = new Attachment();
                attachment.fileName = out.getName();
                attachment.title = activity.getFileName(items.get(i));
                // Integer division picks the unit. 500,000 bytes gives 0 here and shows "488 KB".
                // 3,500,000 bytes gives 3 and takes the MB branch, where 3.338... goes to
                // DriveBackup.roundToDecimals with 1 decimal.
                if ((in.length() / 1048576) == 0)
                    attachment.size = new String((in.length() / 1024) + " KB");
                else
                    attachment.size = new String(DriveBackup.roundToDecimals(in.length() / (float) (1024 * 1024), 1) + " MB");
                String key = activity.getIntent().getStringExtra("psw");
                XorCipherWorker worker = new XorCipherWorker(256);
                worker.encryptFile(in.getAbsolutePath(), out.getAbsolutePath(), new String[]{key});
                (new NoteDbHelper(activity.getApplicationContext())).insertTemplate(attachment, key);
                // Runs once for each item that got through every step above. A failed item posts
                // nothing.
                activity.runOnUiThread(new MultiImageArchiveProgressRunnable(this));
            } catch (Exception ignored) {
                failed = true;
            }
        }
        return null;
    }

    public void finishImages(Void aVoid) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(activity.getApplicationContext(), "One or more files could not be archived.", Toast.LENGTH_SHORT).show();
        // The no-argument Handler binds to the main looper, since onPostExecute runs there.
        new Handler().postDelayed(new MultiImageArchiveRefreshRunnable(this), 75);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return archiveImages(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishImages(aVoid);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity.tabLayout.getContext(), R.style.MyTheme_Dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setTitle("Processing Images");
        progressDialog.setMessage("Please wait..." + "\n" + "Note : It may take more time to process Large Images.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(items.size());
        progressDialog.show();
    }
}
