/*
 * Encrypts one file, given by the intent's data URI, into the app's private files directory and
 * records it as an archived file. archiveFile runs in the background and first sets pendingAction
 * to ("archive", new file name, "newfile"), which LoadDataTask's archive branch reads to append
 * that record alone. finishArchive reports a failure and schedules the reload 75 ms later.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

class SingleFileArchiveTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;
    final Intent intent;
    ProgressDialog progressDialog;
    boolean failed;

    SingleFileArchiveTask(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public Void archiveFile(Void... params) {
        try {
            String s = UriPathResolver.resolvePath(activity.getApplicationContext(), intent.getData());
            File file = new File(s);
            File in = new File(file.getAbsolutePath());
            File dir = activity.getFilesDir();
            // With a single file, the millisecond time alone names the output.
            String fname = Long.toString(Calendar.getInstance().getTimeInMillis());
            File out = new File(dir, fname);
            // Set before encryption so that the later reload knows which name to fetch. On failure
            // the catch switches the kind back to "null".
            activity.pendingAction[0] = "archive";
            activity.pendingAction[1] = out.getName();
            activity.pendingAction[2] = "newfile";
            Attachment attachment = new Attachment();
            attachment.fileName = out.getName();
            attachment.title = activity.getFileName(intent.getData());
            // Under one MiB the size is whole KB, truncated: 800000 bytes gives 781 KB. Larger
            // files show MB, about 9.54 for 10000000 bytes, rounded to one decimal.
            if ((in.length() / 1048576) == 0)
                attachment.size = new String((in.length() / 1024) + " KB");
            else
                attachment.size = new String(DriveBackup.roundToDecimals(in.length() / (float) (1024 * 1024), 1) + " MB");
            String key = activity.getIntent().getStringExtra("psw");
            XorCipherWorker worker = new XorCipherWorker(256);
            worker.encryptFile(in.getAbsolutePath(), out.getAbsolutePath(), new String[]{key});
            (new NoteDbHelper(activity.getApplicationContext())).insertTemplate(attachment, activity.getIntent().getStringExtra("psw"));
        } catch (Exception ignored) {
            // Nothing new is archived: the reload reads the archive back from the database
            activity.pendingAction[0] = "null";
            failed = true;
        }
        return null;
    }

    public void finishArchive(Void aVoid) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(activity.getApplicationContext(), "The file could not be archived.", Toast.LENGTH_SHORT).show();
        // The Handler belongs to the UI thread, so loadNotes runs there after the spinner is gone.
        new Handler().postDelayed(new SingleFileArchiveRefreshRunnable(this), 75);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return archiveFile(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishArchive(aVoid);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity.tabLayout.getContext(), R.style.MyTheme_Dialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Processing File");
        progressDialog.setMessage("Please wait..." + "\n" + "Note : It may take more time to process Large Files.");
        progressDialog.show();
    }
}
