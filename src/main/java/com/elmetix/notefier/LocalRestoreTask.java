/*
 * Restores app data from the cache file zipout on the worker thread. It extracts the whole archive
 * into the files directory, copies kdb.db from there into the databases directory, writes defaults
 * for the given password through DatabasePasswordStore, and uses isVersionZero as the success
 * test. onRestoreFinished deletes the extracted kdb.db and zipout. On success it opens Login and
 * finishes this screen; otherwise it shows a failure message. ValidationMessageRunnable changes
 * the spinner text midway, so progressDialog must already exist from onPreExecute.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class LocalRestoreTask extends AsyncTask<Void,Void,Void> {
    final CreatePassword passwordScreen;
    boolean verified = false;
    Context context;
    ProgressDialog progressDialog;
    private String password;

    LocalRestoreTask(CreatePassword passwordScreen, Context context, String password) {
        super();
        this.passwordScreen = passwordScreen;
        this.context = context;
        this.password = password;
    }

    public Void restoreFromZip(Void... params) {
        File zipfile = new File(passwordScreen.getCacheDir(), "zipout");

        // Any exception during extraction or copying is printed and ignored, so the steps after
        // the catch always run, and the verification decides the outcome.
        try {
            ZipUtils.extractAll(zipfile, passwordScreen.getFilesDir());

            BufferedInputStream reader = new BufferedInputStream(
                    new FileInputStream(
                            new File(passwordScreen.getFilesDir(), "kdb.db")),
                            1024);

            File kdbPath = new File(passwordScreen.getFilesDir().getParentFile(), "databases");
            kdbPath.mkdirs();
            BufferedOutputStream writer = new BufferedOutputStream(
                    new FileOutputStream(
                            new File(kdbPath, "kdb.db")),
                            1024);
            byte[] buffer = new byte[1024];
            int readCount;

            while ((readCount = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, readCount);
            }

            reader.close();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The defaults are written whether or not the copy succeeded.
        new DatabasePasswordStore(passwordScreen.getApplicationContext()).writeDefaults(password);

        // The text change is posted to the UI thread because progressDialog belongs to it.
        passwordScreen.runOnUiThread(new ValidationMessageRunnable(this));

        // A fresh DatabasePasswordStore reads back the state written above; its isVersionZero
        // result alone sets verified.
        verified = new DatabasePasswordStore(passwordScreen.getApplicationContext()).isVersionZero();

        // Reset the notes database if the restore could not be verified.

        if (!verified) {
            new NoteDbHelper(passwordScreen.getApplicationContext()).resetAll();
        }

        return null;
    }

    public void onRestoreFinished(Void result) {
        progressDialog.dismiss();

        // Delete the extracted key database and the downloaded backup.

        File keyDb = new File(passwordScreen.getFilesDir(), "kdb.db");
        // Clean-up runs for both outcomes, before the result is reported.
        keyDb.delete();
        File backup = new File(passwordScreen.getCacheDir(), "zipout");
        backup.delete();

        if (verified) {
            Toast.makeText(passwordScreen.passwordField.getContext(), "Verification Successful.", Toast.LENGTH_LONG).show();

            passwordScreen.startActivity(new Intent(passwordScreen.getApplicationContext(),
                    Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // Finishing removes this screen, so Back does not return to it.
            passwordScreen.finish();
        } else {
            android.support.v7.a.af builder = new android.support.v7.a.af(passwordScreen.passwordField.getContext());

            builder.a("Error");
            builder.b("Restore Failed. \n\n Clean up completed.");
            builder.a(false);
            builder.a("Ok", new DismissRestoreErrorListener(this));
            builder.b().show();
        }
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return restoreFromZip(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onRestoreFinished(result);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(passwordScreen.passwordField.getContext());
        progressDialog.setTitle("Restoring");
        progressDialog.setMessage("Restoring Backup.");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        progressDialog.show();
    }
}
