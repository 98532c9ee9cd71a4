/*
 * Restores app data from backup entries in external NoteFier/zipout in four stages inside one
 * AsyncTask, behind a progress dialog the user cannot close. It first zips the current database
 * and files to NoteFier/backup/cur_img. It then re-keys each backup file from the backup password
 * to the psw extra, and finally reads notes, attachments and templates through
 * BackupDatabaseHelper and inserts them with NoteDbHelper. Stage changes and ticks reach
 * progressDialog as Runnables posted to the UI thread. Success ends in finishRestore; a thrown
 * exception, or a false DriveBackup.apiClient.e() at the start, ends in onCancelled.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

class RestoreTask extends AsyncTask<Void, Void, Void> {
    /**
     * password is the backup's own password, used to decrypt files and to read the backup
     * database; the psw extra of the backup activity's intent is the key that everything is
     * rewritten with.
     */
    String password;
    Context context;
    final DriveBackup backup;

    ProgressDialog progressDialog;

    RestoreTask(DriveBackup driveBackup,Context context, String password) {
        backup = driveBackup;
        this.password = password;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        // START A PROGRESS DIALOG WHICH CAN'T BE DISMISSED BY USER
        if(!DriveBackup.apiClient.e())
        {
            cancel(true);
        }
        progressDialog = new ProgressDialog(backup.emailText.getContext());
        progressDialog.setTitle("Recovering");
        progressDialog.setMessage("Recovering data ...\n\nStage 1/4 : Backing up current image.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            // if restore fails at any stage, offer to restore the backed up image

            // BACKUP CURRENT STATE OF APP
            ArrayList<File> filesToZip = new ArrayList<File>();
            // The snapshot holds the current database file plus whatever collectFiles adds from
            // the files folder, and it is zipped before anything is overwritten.
            filesToZip.add(backup.getDatabasePath("kdb.db"));
            DriveBackup.collectFiles(filesToZip, backup.getFilesDir());
            File backup_dir = new File(new File(Environment.getExternalStorageDirectory(), "NoteFier"),"backup");
            backup_dir.mkdirs();
            ZipUtils.createZip(filesToZip,new File(backup_dir,"cur_img"));

            // CHANGE PROGRESS STAGE
            File extraction_dir = new File(new File(Environment.getExternalStorageDirectory(), "NoteFier"),"zipout");
            ArrayList<File> files = ZipUtils.listEntries(extraction_dir);
            // File.equals compares path strings, so these removals drop only entries listed
            // exactly as kdb.db and 0x000.x, which keeps those two out of the re-keying loop.
            files.remove(new File("kdb.db"));
            // the profile picture is kept plain, so the cipher below would garble it: the current one stays
            files.remove(new File("0x000.x"));
            backup.runOnUiThread(new RestoreStage2Update(this,files));

            // RESTORE FILES EXCEPT DB

            for(File file_title : files)
            {
                ArrayList<File> sources = new ArrayList<File>();
                ArrayList<File> targets = new ArrayList<File>();
                sources.add(file_title);
                // Each entry is unpacked under a _temp name, decrypted to a _base name, then
                // encrypted to its own name; for entry abc the files are abc_temp, abc_base and
                // abc.
                targets.add(new File(file_title.getName() + "_temp"));
                // unzip
                ZipUtils.extractMapped(extraction_dir,backup.getFilesDir(),sources,targets);
                // decrypt with the backup password, re-encrypt with the current one
                XorCipherWorker cipherWorker = new XorCipherWorker(256);
                File enc_file = new File(backup.getFilesDir(), targets.get(0).getName());
                File dec_file = new File(backup.getFilesDir(), file_title.getName() + "_base");
                File file = new File(backup.getFilesDir(),file_title.getName());
                cipherWorker.decryptFile(enc_file.getAbsolutePath(), dec_file.getAbsolutePath(),new String[]{password});
                cipherWorker.encryptFile(dec_file.getAbsolutePath(),file.getAbsolutePath(),new String[]{backup.getIntent().getStringExtra("psw")});
                // zipped file , temp
                enc_file.delete();
                dec_file.delete();
                backup.runOnUiThread( new RestoreFileProgress(this));
            }

            // CHANGE PROGRESS STAGE
            backup.runOnUiThread(new RestoreStage3Update(this));

            // HANDLE DB
            BackupDatabaseHelper dbHelper = new BackupDatabaseHelper(backup.getApplicationContext());
            // All three reads use the backup password and finish before any row is written, so a
            // read failure reaches the catch before stage 4 has touched the app database.
            ArrayList<Attachment> attachments = dbHelper.listAllAttachments(password);
            ArrayList<Attachment> templates = dbHelper.listTemplates(password);
            ArrayList<Note> items = dbHelper.listNotes(password);

            // CHANGE PROGRESS STATE
            backup.runOnUiThread(new RestoreStage4Update(this,attachments,items,templates));

            // SAVE TO APP's DB
            NoteDbHelper noteDbHelper = new NoteDbHelper(backup.getApplicationContext());
            for (Note item : items)
            {
                // Rows are written in the order notes, attachments, templates, each one with the
                // current psw extra and followed by one progress tick.
                noteDbHelper.insertNote(item,backup.getIntent().getStringExtra("psw"));
                // change progress
                backup.runOnUiThread(new RestoreNoteProgress(this));
            }
            for (Attachment att : attachments)
            {
                noteDbHelper.insertAttachment(att,backup.getIntent().getStringExtra("psw"));
                // change progress
                backup.runOnUiThread(new RestoreAttachmentProgress(this));
            }
            for (Attachment att : templates)
            {
                noteDbHelper.insertTemplate(att,backup.getIntent().getStringExtra("psw"));
                // change progress
                backup.runOnUiThread(new RestoreTemplateProgress(this));
            }

        }
        catch(Exception exception)
        {
            // Any exception from any stage lands here, even partway through stage 2 or stage 4, so
            // files and rows already written stay as they are.
            backup.runOnUiThread(new RestoreFailureDialog(this));
            // ends in onCancelled, which keeps cur_img for the roll-back
            cancel(false);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        finishRestore(unused);
    }

    public void finishRestore(Void unused)
    {
        // DISMISS PROGRESS DIALOG
        progressDialog.dismiss();
        // backupRunning is cleared on both end paths, here and in onCancelled.
        backup.backupRunning = false;
        // SHOW RECOVERY COMPLETED
        android.support.v7.a.af dialog_box = new android.support.v7.a.af(backup.emailText.getContext());
        dialog_box.a("Notice");
        dialog_box.b("Recovery completed.");
        dialog_box.a(false);
        dialog_box.a("Ok", new RecoveryCompletedOkListener(this));
        dialog_box.c();

        // RUN THE BACKUP TASK IN BACKGROUND IF CONNECTED
        if(backup.isNetworkAvailable() && DriveBackup.apiClient.e()) {
            // A new RefreshBackupTask starts only when the network is available,
            // DriveBackup.apiClient.e() is true and no refresh task is held yet, so a held task is
            // never replaced.
            if(backup.refreshTask == null) {
                backup.refreshTask = new RefreshBackupTask(backup);
                backup.refreshTask.execute(new Void[0]);
            }
        }

        // DELETE TEMP BACKUP FILES
        File to_delete = new File(backup.getFilesDir(),"kdb.db");
        to_delete.delete();
        to_delete = new File(backup.getDatabasePath("kdb.db").getParentFile(),"kdb_bkp.db");
        to_delete.delete();
        // DELETE BACKUP TAKEN BEFORE RESTORE
        to_delete = new File(new File(new File(Environment.getExternalStorageDirectory(),"NoteFier"),"backup"),"cur_img");
        to_delete.delete();

        // Result code 10 is what the backup activity reports to its caller after a finished
        // restore.
        backup.setResult(10);
    }
    @Override
    public void onCancelled() {
        // DISMISS PROGRESS DIALOG
        progressDialog.dismiss();
        backup.backupRunning = false;
        // DELETE TEMP BACKUP FILES
        File exit_file = new File(backup.getFilesDir(),"kdb.db");
        exit_file.delete();
        exit_file = new File(backup.getDatabasePath("kdb.db").getParentFile(),"kdb_bkp.db");
        exit_file.delete();
        // RUN THE BACKUP TASK IN BACKGROUND IF CONNECTED
        if(backup.isNetworkAvailable() && DriveBackup.apiClient.e()) {
            if(backup.refreshTask == null) {
                backup.refreshTask = new RefreshBackupTask(backup);
                backup.refreshTask.execute(new Void[0]);
            }
        }
    }



}
