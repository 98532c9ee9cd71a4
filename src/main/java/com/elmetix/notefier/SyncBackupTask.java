/*
 * Backs up the app's data to Google Drive on a background thread for a SyncReceiver. It gathers
 * the database file, the profile picture if it exists, and every attachment and template file
 * listed in the database. It zips them onto external storage and copies the zip into a new Drive
 * file through the receiver's API client. One notification keyed by DriveBackup.alarmRequestCode
 * is replaced at each stage. A failed zip or write cancels the task, so onCancelled reports the
 * error in place of finishUpload; both release the receiver's wake lock if it is held.
 */
package com.elmetix.notefier;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

class SyncBackupTask extends AsyncTask<Void, Void, Void> {

    final SyncReceiver receiver;
    /**
     * Filled only by archive. An AsyncTask instance runs once, so the list never needs clearing.
     */
    ArrayList<File> files = new ArrayList<>();
    Context context;

    SyncBackupTask(SyncReceiver receiver, Context context) {
        this.receiver=receiver;
        this.context=context;
    }


    public Void archive(Void... voids) {

        // compile files into zip
        files.add(context.getDatabasePath("kdb.db")); // database

        File profilePicture = new File(context.getFilesDir(), "0x000.x");
        if (profilePicture.exists()) files.add(profilePicture); // add if exists

        NoteDbHelper dbHelper = new NoteDbHelper(context.getApplicationContext());

        // Both lists are read with the password from the receiver intent's psw extra; only their
        // stored file names are used, resolved in the files directory.
        ArrayList<Attachment> photos = dbHelper.listAllAttachments(receiver.intent.getStringExtra("psw"));
        ArrayList<Attachment> templates = dbHelper.listTemplates(receiver.intent.getStringExtra("psw"));

        for (Attachment photo : photos) files.add(new File(context.getFilesDir(), photo.fileName));

        for (Attachment template : templates) files.add(new File(context.getFilesDir(), template.fileName));

        File directoryHome = new File(Environment.getExternalStorageDirectory(), "NoteFier");
        if (!directoryHome.exists()) directoryHome.mkdirs();

        // The archive has a fixed name inside the NoteFier folder on external storage.
        File zipFile = new File(directoryHome, "zipme");

        // alarmRequestCode is a string used as the notification tag and, once parsed, as its id.
        // parseInt throws if the string is not numeric.
        receiver.notificationManager.cancel(Integer.parseInt(DriveBackup.alarmRequestCode));
        receiver.notification = receiver.notificationBuilder.b("Archiving complete.").a((Uri) null).a();
        receiver.notificationManager.notify(DriveBackup.alarmRequestCode, Integer.parseInt(DriveBackup.alarmRequestCode), receiver.notification);


        try { // create zipped archive
            ZipUtils.createZip(files, zipFile);
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelling inside doInBackground makes AsyncTask call onCancelled rather than
            // onPostExecute when the method returns.
            this.cancel(true);
        }

        // True after a zip failure or an outside cancel. The partial archive is deleted and no
        // Drive call is made.
        if (isCancelled()) zipFile.delete(); // stop operation and clean up

        else {
            // 1. get the root folder and new drive contents
            receiver.rootFolder = com.google.android.gms.drive.a.h.b(receiver.apiClient);
            com.google.android.gms.drive.g driveContentsResult = com.google.android.gms.drive.a.h.a(receiver.apiClient).a();

            com.google.android.gms.drive.v changeSet = new com.google.android.gms.drive.w()
                    .b("bkp_notefier")
                    .a("application/octet-stream")
                    .a();

            // The upload is tried only when this check passes. Otherwise control falls through to
            // return null, and finishUpload runs without anything having been written.
            if (driveContentsResult.b().e()) {
                // 2. create the backup file in the root folder
                com.google.android.gms.drive.m driveFileResult = receiver.rootFolder.a(receiver.apiClient, changeSet, driveContentsResult.c()).a();

                // This early return does not cancel, so it also ends in finishUpload, not
                // onCancelled.
                if (!driveFileResult.b().e()) return null;
                else { // 3. file created
                    // open it for writing
                    try {
                        driveContentsResult = driveFileResult.a().a(receiver.apiClient, 536870912, null).a();
                        // write to the new copy
                        InputStream reader = new BufferedInputStream(new FileInputStream(zipFile), 1024);

                        OutputStream writer = new BufferedOutputStream(
                                driveContentsResult.c().c(), 1024);

                        // read from file and write to driveContents
                        try {
                            byte[] buf = new byte[1024];
                            int sz;

                            // Copies in 1024-byte chunks until read returns -1. The finally closes
                            // both streams even if a write throws; that exception then reaches the
                            // outer catch and cancels the task.
                            while (( sz = reader.read(buf)) != -1) {
                                writer.write(buf, 0, sz);
                            }
                        } finally {
                            reader.close();
                            writer.close();
                        }

                        // apply changes
                        changeSet = new com.google.android.gms.drive.w()
                                .b("bkp_notefier")
                                .a("application/octet-stream")
                                .a(new Date())
                                .a();

                        com.google.android.gms.drive.q execOptions = new com.google.android.gms.drive.r()
                                .a(true)
                                .b();

                        driveContentsResult.c().a(receiver.apiClient, changeSet, execOptions).a();
                    } catch (Exception ex) { // failed: reported in onCancelled
                        this.cancel(true);
                    }
                }

            }


        }

        return null;
    }

    /**
     * Runs on the UI thread whenever the task was not cancelled, including the early returns at
     * the Drive checks.
     */
    public void finishUpload(Void aVoid) {

        if (receiver.apiClient != null && receiver.apiClient.e()) {
            receiver.apiClient.c();
        }

        receiver.notificationManager.cancel(Integer.parseInt(DriveBackup.alarmRequestCode));
        receiver.notification = receiver.notificationBuilder.b("Client work done.").a(false).a();
        receiver.notificationManager.notify(DriveBackup.alarmRequestCode, Integer.parseInt(DriveBackup.alarmRequestCode), receiver.notification);

        // The lock is released only if it is still held, because releasing an unheld wake lock
        // throws.
        if (receiver.wakeLock != null && receiver.wakeLock.isHeld()) {
            receiver.wakeLock.release();
        }

    }

    @Override public Void doInBackground(Void... voids) {
        return archive(voids);
    }

    /**
     * Reached after any cancel, whether from onPreExecute, a zip failure or a failed write. It
     * shows the error status and frees the wake lock.
     */
    @Override public void onCancelled() {
        receiver.notificationManager.cancel(Integer.parseInt(DriveBackup.alarmRequestCode));
        receiver.notification = receiver.notificationBuilder.b("Client Internal Error.").a(false).a();
        receiver.notificationManager.notify(DriveBackup.alarmRequestCode, Integer.parseInt(DriveBackup.alarmRequestCode), receiver.notification);

        if (receiver.wakeLock != null && receiver.wakeLock.isHeld()) {
            receiver.wakeLock.release();
        }

    }

    @Override public void onPostExecute(Void aVoid) {
        finishUpload(aVoid);
    }

    /**
     * A cancel here stops doInBackground from ever running, and the error is then reported through
     * onCancelled.
     */
    @Override public void onPreExecute() {
        // only run while the api client is connected
        if (!receiver.apiClient.e()) this.cancel(true); // cancel upload
    }
}
