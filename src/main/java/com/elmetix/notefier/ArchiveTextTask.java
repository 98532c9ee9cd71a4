/*
 * Turns shared text from the launching intent into an encrypted archive in the app's files
 * directory and records it in the database. onPreExecute shows a blocking spinner on the UI
 * thread. doInBackground builds the Attachment, writes and encrypts the file and inserts the
 * record. onPostExecute dismisses the spinner, shows a toast on failure and posts an
 * ArchiveRefresher that reloads MainActivity's lists 75 ms later.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

class ArchiveTextTask extends AsyncTask<Void, Void, Void>{
    final MainActivity activity;
    ProgressDialog progressDialog;
    /**
     * Set only in the catch block of doInBackground, and read on the UI thread after the work
     * ends.
     */
    boolean failed;

    ArchiveTextTask(MainActivity activity){
        this.activity=activity;
    }
    protected Void doInBackground(Void... params) {
        try{
            // A missing EXTRA_TEXT leaves txt null, so its first use throws, and the catch block
            // then marks the run as failed.
            String txt=activity.getIntent().getStringExtra(Intent.EXTRA_TEXT);
            File attachDir=activity.getFilesDir();
            // The archive is named after the current time in milliseconds, and its title adds
            // ".txt", so extraction later writes a .txt file under that title.
            File archiveFile=new File(attachDir,Long.toString(Calendar.getInstance().getTimeInMillis()));
            activity.pendingAction[0]="archive";
            activity.pendingAction[1]=archiveFile.getName();
            activity.pendingAction[2]="newfile";

            Attachment attachment=new Attachment();

            attachment.fileName=archiveFile.getName();
            attachment.title=attachment.fileName+".txt";
            // Size shown in the attachment info: MB when at least one whole MB, else KB
            float ret=(txt.getBytes().length/(1024*1024));
            // Integer division truncates before this test: 5000 bytes gives 0 MB, then 5000/1024 =
            // 4, shown as "4 KB", and anything under 1024 bytes shows "0 KB".
            if (ret==0.0f)
                attachment.size=new String((txt.getBytes().length/(1024))+" KB");
            else
                attachment.size=new String(DriveBackup.roundToDecimals(txt.getBytes().length / (float) (1024 * 1024), 1)+" MB");
            XorCipherWorker xorWorker=new XorCipherWorker(256);
            // The text is written to a temporary file, encrypted into the archive file, then removed
            File tempFile=new File(activity.getFilesDir(),"temp");
            FileOutputStream fos=new FileOutputStream(tempFile);
            try{
                fos.write(txt.getBytes());
            }finally{
                fos.close();
            }

            // The psw extra of the launching intent is the key, and extraction reads the same
            // extra for decryption.
            xorWorker.encryptFile(tempFile.getAbsolutePath(),archiveFile.getAbsolutePath(),new String[]{activity.getIntent().getStringExtra("psw")});
            tempFile.delete();


            NoteDbHelper dbHelper=new NoteDbHelper(activity.getApplicationContext());
            dbHelper.insertTemplate(attachment,activity.getIntent().getStringExtra("psw"));

        }catch (Exception e){
            // Nothing new is archived: the reload reads the archive back from the database
            activity.pendingAction[0]="null";
            failed=true;
        }
        return null;
    }
    protected void onPostExecute(Void result) {
        onArchiveDone(result);
    }
    protected void onPreExecute()
    {
        progressDialog=new ProgressDialog(activity.tabLayout.getContext(),R.style.MyTheme_Dialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Processing File");
        progressDialog.setMessage("Please wait...\nNote : It may take more time to process Large Files.");
        progressDialog.show();
    }
    public void onArchiveDone(Void result)
    {
        progressDialog.dismiss();
        if (failed)
            Toast.makeText(activity.getApplicationContext(),"The text could not be archived.",Toast.LENGTH_SHORT).show();
        Handler endCall = new Handler();
        endCall.postDelayed(new ArchiveRefresher(this),75);
    }
}
