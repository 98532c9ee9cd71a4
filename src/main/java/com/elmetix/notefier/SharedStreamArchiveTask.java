/*
 * Encrypts each file of an EXTRA_STREAM list into the app's files directory and records it through
 * NoteDbHelper.insertTemplate, under a horizontal progress dialog whose max is the list's size.
 * doInBackground and onPostExecute only forward, to archiveFiles on the worker thread and to
 * finishArchiveFiles on the main thread. Each item is caught on its own: a failure sets failed,
 * the loop goes on, and the user gets one toast once the dialog is gone.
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
 * Archives an EXTRA_STREAM list shared into the app (MainActivity.handleIncomingIntent): the
 * sibling of MultiFileArchiveTask, which takes ClipData.
 */
class SharedStreamArchiveTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;
    /**
     * Null if the intent holds no EXTRA_STREAM list, and onPreExecute then fails on items.size().
     * An empty list shows a dialog with max 0 and stores nothing.
     */
    final ArrayList<Uri> items;
    ProgressDialog progressDialog;
    boolean failed;

    SharedStreamArchiveTask(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.items = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    public Void archiveFiles(Void... params) {
        for (int i = 0; i < items.size(); i++) {
            try {
                // For a content Uri with no readable file behind it, resolvePath returns a copy in
                // the cache directory, so in may not be the shared file itself.
                String s = UriPathResolver.resolvePath(activity.getApplicationContext(), items.get(i));
                File in = new File(s);
                File dir = activity.getFilesDir();
                // The item's index keeps apart the names of files done within one millisecond
                String fname = Long.toString(Calendar.getInstance().getTimeInMillis() + i);
                File out = new File(dir, fname);
                Attachment attachment = new Attachment();
                attachment.fileName = out.getName();
                // The title is the resolved file's own name, so a cached copy shows the display
                // name it was saved under.
                attachment.title = in.getName();
                // 1048576 is one MiB. A 2,000 byte file gives 0 and reads "1 KB". A 5,242,880 byte
                // file gives 5, and 5.0 goes to roundToDecimals.
                if ((in.length() / 1048576) == 0)
                    attachment.size = new String((in.length() / 1024) + " KB");
                else
                    attachment.size = new String(DriveBackup.roundToDecimals(in.length() / (float) (1024 * 1024), 1) + " MB");
                String key = activity.getIntent().getStringExtra("psw");
                XorCipherWorker worker = new XorCipherWorker(256);
                worker.encryptFile(in.getAbsolutePath(), out.getAbsolutePath(), new String[]{key});
                (new NoteDbHelper(activity.getApplicationContext())).insertTemplate(attachment, key);
                activity.runOnUiThread(new ProgressIncrementRunnable(this));
            } catch (Exception ignored) {
                failed = true;
            }
        }
        return null;
    }

    public void finishArchiveFiles(Void aVoid) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(activity.getApplicationContext(), "One or more files could not be archived.", Toast.LENGTH_SHORT).show();
        // Posted 75 ms ahead on the main looper, after the dialog is dismissed and any toast is
        // shown.
        new Handler().postDelayed(new ProgressRefreshRunnable(this), 75);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return archiveFiles(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishArchiveFiles(aVoid);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity.tabLayout.getContext(), R.style.MyTheme_Dialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(items.size());
        progressDialog.setIndeterminate(false);
        progressDialog.setTitle("Processing Files");
        progressDialog.setMessage("Please wait..." + "\n" + "Note : It may take more time to process Large Files.");
        progressDialog.show();
    }
}
