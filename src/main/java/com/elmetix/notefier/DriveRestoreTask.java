/*
 * Downloads the Drive file for driveId into the cache file zipout and extracts only kdb.db into
 * the databases directory. Back on the UI thread, it decides whether recovery can go on. The task
 * is cancelled in onPreExecute when apiClient.e() is false, and in downloadBackup when driveId is
 * null; onCancelled then deletes key database copies and starts a new DriveBackupCheckTask.
 * Progress reaches progressDialog through DownloadProgressCallback. The flags emptyBackup and
 * downloadIncomplete carry the outcome to onDownloadResult.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.drive.DriveId;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class DriveRestoreTask extends AsyncTask<Void,Void,Void>{
    final CreatePassword passwordScreen;
    ProgressDialog progressDialog;
    com.google.android.gms.drive.s driveBackup;

    /**
     * downloadIncomplete starts true and is cleared only when the final checks in downloadBackup
     * pass, so an early exit or a swallowed exception counts as incomplete.
     */
    boolean downloadIncomplete = true, emptyBackup = false;
    String backupInfo = null;

    boolean started = false;
    DriveId driveId;

    DriveRestoreTask(CreatePassword passwordScreen, DriveId driveId){
        super();
        this.passwordScreen = passwordScreen;
        this.driveId = driveId;
    }

    public Void downloadBackup(Void... params) {
        started = true;

        // Cancelling here does not end the method; the isCancelled check below skips all Drive
        // calls, and onCancelled then runs in place of onPostExecute.
        if (driveId == null)
            this.cancel(true);

        if (!isCancelled()) {
            com.google.android.gms.drive.g content =
                    (com.google.android.gms.drive.g) com.google.android.gms.drive.a.h
                            .a(passwordScreen.apiClient, driveId)
                            .a(passwordScreen.apiClient, 268435456,
                                    new DownloadProgressCallback(this)).a();

            File zipfile, kdbPath, keyDb;
            zipfile = new File(passwordScreen.getCacheDir(), "zipout");

            // kdbPath is the databases directory beside the files directory. It is created up
            // front so the exists check before extraction finds it.
            kdbPath = new File(passwordScreen.getFilesDir().getParentFile(), "databases");
            kdbPath.mkdirs();

            // Download zipfile

            if(content.b().e()) {
                // Copies the download stream to zipout in 1024-byte chunks; the finally block
                // closes both streams even when a read or write throws.
                try {
                    InputStream backupFile = content.c().b();

                    FileOutputStream fos = new FileOutputStream(zipfile);

                    BufferedInputStream reader = new BufferedInputStream(backupFile, 1024);
                    BufferedOutputStream writer = new BufferedOutputStream(fos, 1024);

                    try {
                        byte[] buffer = new byte[1024];
                        int readCount;

                        while ((readCount = reader.read(buffer)) != -1) {
                            writer.write(buffer, 0, readCount);
                        }
                    } finally {
                        // Close streams
                        reader.close();
                        writer.close();
                    }

                    // Get metadata

                    driveBackup = ((com.google.android.gms.drive.p) driveId.a().b(passwordScreen.apiClient).a()).a();
                    // The size is in MB to three decimals, as in DriveBackupCheckTask. A failure
                    // anywhere in this try block leaves backupInfo null.
                    float fsize = DriveBackup.roundToDecimals(((float) driveBackup.c()) / 1048576, 3);

                    StringBuffer fdetails = new StringBuffer("");
                    DateFormat dateFormat = new SimpleDateFormat("E, dd-MM-yyyy, hh:mm:ss a", Locale.getDefault());
                    fdetails.append(dateFormat.format(driveBackup.a()));
                    backupInfo = "Created : " + fdetails.toString()
                            + "\nSize : " + fsize + " MB";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Extract kdb alone

                try {
                    // Only the kdb.db entry is taken from the archive, and only when the databases
                    // directory exists.
                    if (kdbPath.exists()) {
                        ArrayList<File> cfg = new ArrayList<File>();
                        cfg.add(new File("kdb.db"));
                        ZipUtils.extractMatching(zipfile, kdbPath, cfg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Validate restore

            keyDb = new File(kdbPath, "kdb.db");

            // A zero from the metadata's c(), the value backupInfo reports as Size, marks the
            // backup empty whatever was downloaded.
            if (((com.google.android.gms.drive.p) driveId.a().b(passwordScreen.apiClient).a()).a().c() == 0) {
                emptyBackup = true;
            }

            // The download counts as complete only when zipout's length equals that same value and
            // kdb.db exists in kdbPath. For example, a value of 2048 with a 1024-byte zipout
            // leaves downloadIncomplete true.
            if ((((com.google.android.gms.drive.p) driveId.a().b(passwordScreen.apiClient).a()).a().c() == zipfile.length()) && keyDb.exists()) {
                downloadIncomplete = false;
            }
        }

         return null;
    }

    public void onDownloadResult(Void result) {
        progressDialog.dismiss();

        // Recovery goes on only when the network is still up, the download is complete and the
        // backup is not empty. emptyBackup is tested next, so an empty backup gets the long
        // explanation even when offline. Every other failure gets a short toast.
        if (passwordScreen.checkInternet() && !downloadIncomplete && !emptyBackup) {
            passwordScreen.recover(backupInfo);
        } else if (emptyBackup) {
            android.support.v7.a.af builder = new android.support.v7.a.af(passwordScreen.passwordField.getContext());

            builder.a("Error!");
            builder.b("Clear Google Play Services Data to solve this error."
                    + "\n\nNote : Even though the Backup size is displayed as '0.0 MB', "
                    + "the backup is not corrupted (Hopefully) on the drive."
                    + "\n\nThis problem can be solved (Temporarily) by doing the "
                    + "above operation through the device's settings."
                    + "\n\nPlease refer Help for more information.");
            builder.a("Ok", new DismissRecoveryListener(this));
            builder.a(false);

            android.support.v7.a.ae dialog = builder.b();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Toast.makeText(passwordScreen.passwordField.getContext(), "Recovery failed ,\n"
                    + "Operation terminated.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(passwordScreen.passwordField.getContext(), "Internal error.\nRecovery terminated.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return downloadBackup(params);
    }

    @Override
    protected void onCancelled()
    {
        progressDialog.dismiss();

        // Deletes the kdb.db copies under the files directory and the kdb_bkp.db beside the
        // database path, then rechecks Drive so the screen's backup details are refreshed.
        new File(new File(passwordScreen.getFilesDir(), "databases"), "kdb.db").delete();
        new File(passwordScreen.getFilesDir(), "kdb.db").delete();
        new File(passwordScreen.getDatabasePath("kdb.db").getParentFile(), "kdb_bkp.db").delete();

        new DriveBackupCheckTask(passwordScreen).execute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onDownloadResult(aVoid);
    }

    @Override
    protected void onPreExecute()
    {
        if (!passwordScreen.apiClient.e())
        {
            this.cancel(true);
        }

        // The dialog is created even after the cancel above, so onCancelled always has a dialog to
        // dismiss.
        progressDialog = new ProgressDialog(passwordScreen.passwordField.getContext());
        progressDialog.setTitle("Recovering");
        progressDialog.setMessage("Downloading backup from Drive.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
