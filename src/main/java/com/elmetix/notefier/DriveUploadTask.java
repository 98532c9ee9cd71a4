/*
 * Builds a metadata object from the current Date, the label bkp_notefier and the
 * application/octet-stream type, and passes it with the API client into a call chain on the
 * completion event, off the UI thread; afterwards it calls d() on the event on the UI thread.
 */
package com.elmetix.notefier;

import android.os.AsyncTask;

import java.util.Date;

class DriveUploadTask extends AsyncTask<Void, Void, Void> {

    final DriveUploadNotify activity;

    DriveUploadTask(DriveUploadNotify activity)
    {
        this.activity = activity;

    }

    @Override
    public Void doInBackground(Void... voids) {
        // UPDATE THE DRIVE FILE'S METADATA AND WAIT FOR THE RESULT
        com.google.android.gms.drive.v metadata = new com.google.android.gms.drive.w().a(new Date()).
                b("bkp_notefier").
                a("application/octet-stream").
                a();
        activity.completionEvent.b().a().a(activity.apiClient,metadata).a();
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        activity.completionEvent.d();
    }
}
