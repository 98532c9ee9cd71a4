/*
 * Queries Drive in the background for the entry whose d() is bkp_notefier, then shows its date and
 * size on the password screen. The restore button is enabled only when that entry is found.
 * onPreExecute cancels the task when checkInternet fails or apiClient.e() is false; otherwise a
 * spinner blocks the screen. findLatestBackup fills metadataBuffer and latestBackup on the worker
 * thread. showBackupDetails then reads them on the UI thread and releases the buffer.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

class DriveBackupCheckTask extends AsyncTask<Void,Void,Void> {
    final CreatePassword passwordScreen;

    /**
     * Filled by findLatestBackup and released at the end of showBackupDetails, so latestBackup is
     * read only before that release.
     */
    com.google.android.gms.drive.t metadataBuffer;
    com.google.android.gms.drive.s latestBackup;

    ProgressDialog progressDialog;

    DriveBackupCheckTask(CreatePassword passwordScreen) {
        super();
        this.passwordScreen = passwordScreen;
    }

    public Void findLatestBackup(Void... params) {
        // A cancelled task makes no Drive calls and leaves both fields null.
        if (!isCancelled())
        {
            // The result of the first call is not kept. The second call stores driveClient on the
            // password screen, and the query just below reads it from there.
            com.google.android.gms.drive.a.h.c(passwordScreen.apiClient).a();
            passwordScreen.driveClient = com.google.android.gms.drive.a.h.b(passwordScreen.apiClient);

            com.google.android.gms.drive.h driveQueryMetadataResult =
                    (com.google.android.gms.drive.h) passwordScreen.driveClient.a(passwordScreen.apiClient).a();
            metadataBuffer = driveQueryMetadataResult.c();

            if (metadataBuffer != null) {
                // The first entry in buffer order whose d() equals bkp_notefier is used. Null
                // entries, and entries with a null d(), are passed over.
                for (com.google.android.gms.drive.s metadata : metadataBuffer) {
                    if (metadata != null && metadata.d() != null) {
                        if (metadata.d().contentEquals("bkp_notefier")) {
                            latestBackup = metadata;
                            break;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void showBackupDetails(Void result) {
        progressDialog.dismiss();

        if (latestBackup != null)
        {
            // The size is shown in MB to three decimals; 1572864 becomes 1.5.
            float fsize = DriveBackup.roundToDecimals(((float) latestBackup.c()) / 1048576, 3);

            StringBuffer fdetails = new StringBuffer("");

            // The date shows as weekday, day-month-year, and a 12-hour time with an AM/PM marker,
            // in the device locale.
            DateFormat dateFormat = new SimpleDateFormat("E, dd-MM-yyyy, hh:mm:ss a", Locale.getDefault());
            fdetails.append(dateFormat.format(latestBackup.a()));

            passwordScreen.driveStatus.setText("Latest Backup-Details.\n\nCreated on    : " + fdetails.toString() +
                    "\nBackup Size  : " + fsize + " MB");
            passwordScreen.restoreButton.setEnabled(true);
        }
        else
        {
            passwordScreen.driveStatus.setText("No Backups available.");
            passwordScreen.restoreButton.setEnabled(false);
        }

        // Release metadata buffer, if the query gave one

        if (metadataBuffer != null)
            metadataBuffer.a();
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return findLatestBackup(params);
    }

    @Override
    protected void onCancelled()
    {
        // The dialog is not created when the task is cancelled before showing it
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        showBackupDetails(result);
    }

    @Override
    protected void onPreExecute()
    {
        if (passwordScreen.checkInternet()) {
            if (!passwordScreen.apiClient.e())
            {
                this.cancel(true);
            }

            progressDialog = new ProgressDialog(passwordScreen.passwordField.getContext());
            progressDialog.setTitle("Checking");
            progressDialog.setMessage("Please wait ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else
            this.cancel(true);
    }
}
