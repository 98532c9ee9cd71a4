/*
 * Lists Drive backups for CreatePassword. doInBackground asks owner.findBackups for the DriveIds
 * of "bkp_notefier" and builds one numbered label per ID with its date and size. onPostExecute
 * shows the labels in a "Restore Backups" dialog. items and backupIds share indexes, so the
 * position RestoreBackupClickListener receives selects the matching DriveId.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.google.android.gms.drive.DriveId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

class ListBackupsTask extends AsyncTask<Void, Void, Void> {
    final CreatePassword owner;
    CharSequence[] items;
    /**
     * Filled in the background and read later on a dialog click; its order fixes both the labels
     * and which backup each row restores.
     */
    ArrayList<DriveId> backupIds;
    ProgressDialog progressDialog;

    ListBackupsTask(CreatePassword owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.passwordField.getContext());
        progressDialog.setTitle("Fetching Data");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        backupIds = owner.findBackups("bkp_notefier");
        items = new CharSequence[backupIds.size()];
        for (int i = 0; i < backupIds.size(); i++) {
            com.google.android.gms.drive.p mdr = (com.google.android.gms.drive.p) backupIds.get(i).a()
                    .b(owner.apiClient).a();
            com.google.android.gms.drive.s metadata = mdr.a();
            // Divides metadata.c() by 1,048,576 (1024 × 1024) as a float, then passes the result
            // to DriveBackup.roundToDecimals with 3. For example, 5,242,880 gives 5.0 and
            // 1,500,000 gives about 1.4305 before that call.
            float size = ((float) metadata.c() / (1024L * 1024L));
            size = DriveBackup.roundToDecimals(size, 3);

            // In this pattern, E is the short day name and hh with a gives a 12-hour clock with an
            // AM/PM marker, in the device's default locale. A new formatter is built for every
            // item.
            SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd-MM-yyyy, hh:mm:ss a",
                    Locale.getDefault());
            StringBuffer modifiedDate = new StringBuffer("");
            modifiedDate.append(dateFormat.format(metadata.a()));

            // Labels count from 1 although indexes start at 0, so item 0 reads "1. [Created : … ]
            // [Size : 5.0 MB ]" followed by a newline.
            items[i] = (i + 1) + ". " +
                    "[Created : " + modifiedDate.toString() + " ] " +
                    "[Size : " + size + " MB ]\n";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void nothing) {
        // When no backups are found, items is an empty array and the dialog gets no rows.
        progressDialog.dismiss();

        android.support.v7.a.af builder = new android.support.v7.a.af(
                owner.passwordField.getContext());
        builder.a("Restore Backups");
        builder.a(items, new RestoreBackupClickListener(this));
        builder.b("Back",
                new DismissClickListener(this));
        builder.b().show();
    }
}
