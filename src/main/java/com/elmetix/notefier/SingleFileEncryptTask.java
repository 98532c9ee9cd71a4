/*
 * Encrypts one file, given by the intent's data URI, into the app's private files directory and
 * records it as an archived file. encryptFile runs in the background and first sets pendingAction
 * to ("archive", new file name, "newfile"), so LoadDataTask appends only that record.
 * finishProcessing reports a failure and posts SingleFileRefreshRunnable 75 ms later.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

class SingleFileEncryptTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;
    final Intent intent;
    ProgressDialog progressDialog;
    boolean failed;

    SingleFileEncryptTask(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public Void encryptFile(Void... params) {
        try {
            final String s = UriPathResolver.resolvePath(activity.getApplicationContext(), intent.getData());
            File in = new File(s);
            File dir = activity.getFilesDir();
            // With a single file, the millisecond time alone names the output; the stored fileName
            // matches it.
            String fname = Long.toString(Calendar.getInstance().getTimeInMillis());
            File out = new File(dir, fname);
            // Set before the work so that the reload knows the new name. If anything throws, the
            // catch resets the kind to "null".
            activity.pendingAction[0] = "archive";
            activity.pendingAction[1] = out.getName();
            activity.pendingAction[2] = "newfile";
            Attachment attachment = new Attachment();
            attachment.fileName = out.getName();
            attachment.title = activity.getFileName(intent.getData());
            // Under one MiB the size is whole KB, truncated: 300000 bytes gives 292 KB. Larger
            // files show MB, about 1.91 for 2000000 bytes, rounded to one decimal.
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

    public void finishProcessing(Void aVoid) {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(activity.getApplicationContext(), "The file could not be archived.", Toast.LENGTH_SHORT).show();
        // Created on the UI thread, so loadNotes runs there 75 ms after the dialog is dismissed.
        new Handler().postDelayed(new SingleFileRefreshRunnable(this), 75);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return encryptFile(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishProcessing(aVoid);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity.tabLayout.getContext(), R.style.MyTheme_Dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Processing Image");
        progressDialog.setMessage("Please wait..." + "\n" + "Note : It may take more time to process Large Files.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
