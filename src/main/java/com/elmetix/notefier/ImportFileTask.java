/*
 * Encrypts a file chosen from outside the app into private storage and records it as an
 * attachment. The spinner goes up in onPreExecute, importFile runs off the UI thread, and
 * onImportDone dismisses the spinner. Any exception during the import is caught: it sets failed,
 * and a toast is shown afterwards. The notes are reloaded 75 ms later in either case.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

class ImportFileTask extends AsyncTask<Void, Void, Void> {

    final MainActivity activity;
    final Intent intent;
    ProgressDialog progressDialog;
    boolean failed;
    ImportFileTask(MainActivity ref, Intent gateIntent){
        activity = ref;
        intent = gateIntent;
    }

    Void importFile(Void... params){
        try {
            // The incoming Uri is turned into a file-system path by UriPathResolver.
            File importFile = new File(UriPathResolver.resolvePath(activity.getApplicationContext(), intent.getData()));
            // A second File on the same absolute path; its length and path feed the size and the
            // encryption below.
            File cacheFile = new File(importFile.getAbsolutePath());
            File saveFolder = activity.getFilesDir();
            File saveFile = new File(saveFolder, Long.toString(Calendar.getInstance().getTimeInMillis()));
            activity.pendingAction[0] = "archive";
            activity.pendingAction[1] = saveFile.getName();
            activity.pendingAction[2] = "newfile";
            Attachment attachment = new Attachment();
            attachment.fileName = saveFile.getName();
            // Unlike ArchiveFileTask, the title is the source's display name from getFileName
            // rather than the stored name.
            attachment.title = activity.getFileName(intent.getData());
            // Long division: 700000 bytes gives 0 and so 683 KB; 5242880 bytes gives 5, shown as a
            // one-decimal MB value.
            float fSize = cacheFile.length() / (1024 * 1024);
            if(fSize == 0.0f){
                attachment.size = new String((cacheFile.length()/1024) + " KB");
            }
            else{
                attachment.size = new String(DriveBackup.roundToDecimals(cacheFile.length() / (float) (1024 * 1024), 1) + " MB");
            }
            XorCipherWorker worker = new XorCipherWorker(256);
            // Encrypted with the password that reached the activity in its "psw" extra; the same
            // password is passed when the row is stored.
            worker.encryptFile(cacheFile.getAbsolutePath(), saveFile.getAbsolutePath(), new String[]{activity.getIntent().getStringExtra("psw")});
            NoteDbHelper db = new NoteDbHelper(activity.getApplicationContext());
            db.insertTemplate(attachment, activity.getIntent().getStringExtra("psw"));
        }
        catch (Exception saveException){
            // Nothing new is archived: the reload reads the archive back from the database
            activity.pendingAction[0] = "null";
            // Read in onImportDone on the UI thread, after doInBackground has returned.
            failed = true;
        }
        return null;
    }

    void onImportDone(Void v){
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(activity.getApplicationContext(), "The file could not be archived.", Toast.LENGTH_SHORT).show();
        // Posted whether or not the import failed.
        new Handler().postDelayed(new ImportRefreshRunnable(this), 75l);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return importFile(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        onImportDone(v);
    }

    @Override
    protected void onPreExecute(){
        progressDialog = new ProgressDialog(activity.tabLayout.getContext(), R.style.MyTheme_Dialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Processing File");
        progressDialog.setMessage("Please wait...\nNote : It may take more time to process Large Files.");
        progressDialog.show();
    }
}
