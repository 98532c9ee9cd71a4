/*
 * Makes a backup and uploads it to Drive. onPreExecute shows a non-cancelable spinner with a
 * Cancel button. doInBackground zips the "kdb.db" database, one optional extra file, and every
 * attachment and template file that NoteDbHelper lists, into NoteFier/zipme on external storage,
 * then writes that zip into a new Drive file titled "bkp_notefier". UI feedback goes back through
 * BackupErrorRunnable and BackupMessageRunnable. onPostExecute reports an upload failure and
 * starts RefreshBackupTask. progressDialog, archiveFiles and uploadFailed are shared between the
 * UI and background threads.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;

class BackupTask extends AsyncTask<Void, Void, Void> {
    final DriveBackup backup;
    /**
     * Created on the UI thread in onPreExecute; BackupMessageRunnable, onCancelled or
     * onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    ArrayList<File> archiveFiles;
    /**
     * Set on the background thread when any step of the Drive write throws, and read in
     * onPostExecute.
     */
    boolean uploadFailed;

    BackupTask(DriveBackup backup) {
        archiveFiles = new ArrayList<>();
        this.backup = backup;
    }

    @Override
    protected void onPreExecute() {
        // cancel(true) does not return from this method, so the dialog is still built and shown;
        // onCancelled depends on it being non-null when it dismisses it.
        if(!DriveBackup.apiClient.e())
            cancel(true);
        progressDialog = new ProgressDialog(backup.emailText.getContext());
        progressDialog.setTitle("Backup");
        progressDialog.setMessage("Archiving files.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // The Cancel button reaches cancel(true) through CancelBackupClickListener. In
        // doInBackground, only the isCancelled check after zipping acts on that flag.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelBackupClickListener(this));
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The database file always comes first in the list; attachments and then templates follow
        // in the order NoteDbHelper returns them.
        File db = backup.getDatabasePath("kdb.db");
        archiveFiles.add(db);
        // The profile picture is added only when it exists.
        File profilePicture = new File(backup.getFilesDir(), "0x000.x");
        if(profilePicture.exists()) {
            archiveFiles.add(profilePicture);
        }
        NoteDbHelper dbHelper = new NoteDbHelper(backup.getApplicationContext());
        // Both lists are read with the "psw" extra of the launching intent. Their file names are
        // resolved in the files directory and added without an exists check.
        ArrayList<Attachment> attachments = dbHelper.listAllAttachments(backup.getIntent().getStringExtra("psw"));
        ArrayList<Attachment> templates = dbHelper.listTemplates(backup.getIntent().getStringExtra("psw"));
        for(Attachment attachment: attachments) {
            File attachmentFile = new File(backup.getFilesDir(), attachment.fileName);
            archiveFiles.add(attachmentFile);
        }
        for(Attachment template: templates) {
            File templateFile = new File(backup.getFilesDir(), template.fileName);
            archiveFiles.add(templateFile);
        }
        File sDir = new File(Environment.getExternalStorageDirectory(), "NoteFier");
        sDir.mkdirs();
        // Every run writes to the same fixed path, NoteFier/zipme.
        File zipFile = new File(sDir, "zipme");
        try {
            // A true result is treated as "had errors": it shows BackupErrorRunnable's dialog and
            // the backup continues. An exception instead cancels the task.
            boolean result = ZipUtils.createZip(archiveFiles, zipFile);
            if(result) {
                backup.runOnUiThread(new BackupErrorRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            cancel(true);
        }
        // Reached after a Cancel click or a zip exception. The zip is deleted and nothing is
        // uploaded, and AsyncTask then calls onCancelled instead of onPostExecute.
        if (isCancelled()) {
            zipFile.delete();
            return null;
        }

        // Dismisses the spinner before any Drive call, so the upload below runs with no progress
        // dialog.
        backup.runOnUiThread(new BackupMessageRunnable(this));

        // Stored on the activity, so later code that reads backup.driveResourceClient uses the
        // instance created here.
        backup.driveResourceClient =
                com.google.android.gms.drive.a.h.b(DriveBackup.apiClient);

        com.google.android.gms.drive.g result =
                com.google.android.gms.drive.a.h
                .a(DriveBackup.apiClient).a();

        if (result.b().e()) {
            com.google.android.gms.drive.v changeSet =
                    new com.google.android.gms.drive.w()
                            .b("bkp_notefier")
                            .a("application/octet-stream")
                            .a();
            com.google.android.gms.drive.m df = backup.driveResourceClient
                    .a(DriveBackup.apiClient, changeSet, result.c()).a();

            if (df.b().e()) {
                try {
                    // 536870912: write-only open mode
                    com.google.android.gms.drive.g writeResult =
                            df.a().a(DriveBackup.apiClient, 536870912, null).a();
                    // Copies the zip in 1024-byte chunks until read returns -1. Only count bytes
                    // are written each time, so a 2500-byte zip goes out as 1024, 1024 and 452.
                    BufferedInputStream is = new BufferedInputStream(new FileInputStream(zipFile), 1024);
                    BufferedOutputStream outputStream = new BufferedOutputStream(writeResult.c()
                            .c(), 1024);

                    try {
                        byte[] data = new byte[1024];
                        int count;
                        while ((count = is.read(data)) != -1) {
                            outputStream.write(data, 0, count);
                        }
                    } finally {
                        // Both streams are closed even if a read or write throws. Closing
                        // outputStream flushes its buffer before the following call on
                        // writeResult.c().
                        is.close();
                        outputStream.close();
                    }

                    // This second change set repeats the title and MIME type and adds the current
                    // time from new Date().
                    com.google.android.gms.drive.v mcs =
                            new com.google.android.gms.drive.w()
                                    .b("bkp_notefier")
                                    .a("application/octet-stream")
                                    .a(new Date())
                                    .a();
                    com.google.android.gms.drive.q options = new com.google.android.gms.drive.r().a(true).b();
                    writeResult.c().a(DriveBackup.apiClient,
                            mcs, options).a();
                } catch (Exception e) {
                    // Any exception in the open, copy or final call is recorded instead of
                    // rethrown. The zip on external storage stays in place here, as it does after
                    // a successful upload.
                    uploadFailed = true;
                }
            }
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        // On cancel the only action is dismissing the dialog: no toast and no refresh.
        progressDialog.dismiss();
    }

    @Override
    protected void onPostExecute(Void nothing) {
        progressDialog.dismiss();
        // uploadFailed is set only inside the Drive write, so a zip error or a failed Drive check
        // before the write shows no message here.
        if(uploadFailed)
            Toast.makeText(backup.emailText.getContext(), "Backup Failed.", Toast.LENGTH_SHORT).show();
        // Unlike RefreshListener, this starts RefreshBackupTask without going through
        // backup.refreshTask, so it can overlap a refresh started there.
        if(!backup.isNetworkAvailable() || !DriveBackup.apiClient.e())
            return;
        new RefreshBackupTask(backup).execute();
    }
}
