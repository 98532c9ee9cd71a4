/*
 * Encrypts one file into the app's private files folder and records it as a note attachment, then
 * deletes the source and reloads the notes. onPreExecute shows a spinner the user cannot cancel.
 * doInBackground does the work through archiveFile, and onPostExecute finishes through
 * onArchiveDone. The activity's shared pendingAction slots are filled before encryption starts.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.util.Calendar;

class ArchiveFileTask extends AsyncTask<Void, Void, Void> {

    final MainActivity activity;
    final File file;
    ProgressDialog progressDialog;

    ArchiveFileTask(MainActivity ref, File fileRef){
        activity = ref;
        file = fileRef;
    }

    Void archiveFile(Void... params){
        File saveFolder = activity.getFilesDir();
        // Named after the current time in milliseconds; the same name becomes the attachment's
        // file name and the second pendingAction slot.
        File saveFile = new File(saveFolder, Long.toString(Calendar.getInstance().getTimeInMillis()));
        activity.pendingAction[0] = "archive";
        activity.pendingAction[1] = saveFile.getName();
        activity.pendingAction[2] = "newfile";
        Attachment attachment = new Attachment();
        attachment.fileName = saveFile.getName();
        attachment.title = saveFile.getName() + ".png";
        // Long division here: 500000 bytes gives 0, so the size reads 500000/1024 = 488 KB;
        // 3000000 bytes gives 2, so the float division gives 2.86 for roundToDecimals with 1
        // place.
        float fSize = file.length() / (1024 * 1024);
        if(fSize == 0.0f){
            attachment.size = new String((file.length()/1024) + " KB");
        }
        else{
            attachment.size = new String(DriveBackup.roundToDecimals(file.length() / (float) (1024 * 1024), 1) + " MB");
        }
        XorCipherWorker worker = new XorCipherWorker(256);
        worker.encryptFile(file.getAbsolutePath(), saveFile.getAbsolutePath(), new String[]{activity.getIntent().getStringExtra("psw")});
        NoteDbHelper db = new NoteDbHelper(activity.getApplicationContext());
        db.insertTemplate(attachment, activity.getIntent().getStringExtra("psw"));
        return null;
    }

    void onArchiveDone(Void v){
        progressDialog.dismiss();
        // Runs only after the background step, so the encrypted copy already exists when the
        // source file is removed.
        file.delete();
        activity.tabLayout.a(3, 0.0f, true);
        activity.viewPager.setCurrentItem(3);
        // The reload waits 75 ms after the tab and page switch to index 3.
        new Handler().postDelayed(new ArchiveRefreshRunnable(this), 75l);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return archiveFile(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        onArchiveDone(v);
    }

    @Override
    protected void onPreExecute(){
        progressDialog = new ProgressDialog(activity.tabLayout.getContext(), R.style.MyTheme_Dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Processing Image");
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
