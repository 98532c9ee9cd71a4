/*
 * Restores app data from a backup image in the NoteFier/backup folder of external storage and then
 * restarts the login screen. restoreBackup runs off the UI thread and sets restored only when
 * every step succeeds; onRestoreResult then either restarts Login or shows a failure dialog that
 * exits the app. If there is no backup file, the task cancels itself, so onCancelled just
 * dismisses the spinner and no failure dialog appears.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipFile;

class RecoverImageTask extends AsyncTask<Void,Void,Void>{

    final Login login;
    ProgressDialog progressDialog;
    boolean restored = false;

    RecoverImageTask(Login ref){
        login = ref;
    }

    Void restoreBackup(Void... params){
        File saveFolder = new File(Environment.getExternalStorageDirectory(), "NoteFier");
        saveFolder = new File(saveFolder, "backup");
        // The backup is the single file cur_img.
        File backFile = new File(saveFolder, "cur_img");
        if(backFile.exists()){
            try {
                // the image must be whole and unpack aside before the current data is deleted
                new ZipFile(backFile).close();
                // Unpacked first into the cache folder, away from the live data.
                File imgDir = new File(login.getCacheDir(), "cur_img");
                ZipUtils.extractAll(backFile, imgDir);
                File dbDir = new File(login.getFilesDir().getParentFile(),"databases");
                // Every file in the app's databases folder and files folder is deleted before the
                // unpacked files are moved in; an exception from here on, a null listing included,
                // leaves restored false.
                File[] dbFiles = dbDir.listFiles();
                for(File x : dbFiles){
                    x.delete();
                }
                for(File x : login.getFilesDir().listFiles()){
                    x.delete();
                }
                for(File x : imgDir.listFiles()){
                    // Each unpacked entry keeps its name in the files folder.
                    x.renameTo(new File(login.getFilesDir(), x.getName()));
                }
                // kdb.db is copied, not moved, from the files folder into databases, so a copy
                // stays in both places.
                File dbSrc = new File(login.getFilesDir(), "kdb.db");
                File dbDest = new File(dbDir, "kdb.db");
                BufferedInputStream inb = new BufferedInputStream(new FileInputStream(dbSrc), 1024);
                BufferedOutputStream outb = new BufferedOutputStream(new FileOutputStream(dbDest), 1024);
                try {
                    byte[] buffer = new byte[1024];
                    int reads;
                    // Only the bytes read are written each time: a 2500-byte file goes over as
                    // 1024, 1024 and 452 before read returns -1.
                    while((reads = inb.read(buffer)) != -1){
                        outb.write(buffer, 0, reads);
                    }
                }
                finally {
                    inb.close();
                    outb.close();
                }
                restored = true;
            }
            catch (Exception ignored){
            }
        }
        else{
            // With cancel called, onCancelled replaces onPostExecute once this method returns.
            cancel(true);
        }
        return null;
    }

    void onRestoreResult(Void v){
        progressDialog.dismiss();
        if(restored){
            // A fresh Login on a cleared task, so the restored data is read from scratch.
            login.startActivity(new Intent(login.getApplicationContext(), Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(login.passwordField.getContext());
            builder.setTitle("Sorry");
            builder.setMessage("Recovery failed." + "\n" + "Exiting application.");
            builder.setCancelable(false);
            // Exits with status 0 through LoginExitListener.
            builder.setPositiveButton("Exit", new LoginExitListener(login));
            builder.create().show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return restoreBackup(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        onRestoreResult(v);
    }

    @Override
    protected void onPreExecute(){
        progressDialog = new ProgressDialog(login.passwordField.getContext());
        progressDialog.setTitle("Recovering Image");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    protected void onCancelled(){
        progressDialog.dismiss();
    }
}
