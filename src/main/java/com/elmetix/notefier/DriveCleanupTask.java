/*
 * Runs a Drive request chain off the UI thread and keeps its boolean outcome in success. Back on
 * the UI thread it toasts either a completion message or a manual-cleanup message, then calls d()
 * on the completion event and c() on the API client in both cases.
 */
package com.elmetix.notefier;

import android.os.AsyncTask;
import android.widget.Toast;

class DriveCleanupTask extends AsyncTask<Void, Void, Void> {
    final DriveUploadNotify activity;
    /**
     * Stays false unless the background call sets it, so a task whose request never returned a
     * result reports failure.
     */
    boolean success = false;

    DriveCleanupTask(DriveUploadNotify activity)
    {
        this.activity = activity;
    }
    @Override
    public Void doInBackground(Void... voids) {
        // RUN THE DRIVE FILE REQUEST AND RECORD WHETHER IT SUCCEEDED
        success = ((com.google.android.gms.common.api.Status) activity.completionEvent.b().a().c(activity.apiClient).a()).e();
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        if(!success)
            Toast.makeText(activity.getApplicationContext(),"Cleanup failed.\ndelete manually from Drive-Settings in application.",Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity.getApplicationContext(),"Cleanup completed.",Toast.LENGTH_SHORT).show();

        activity.completionEvent.d();
        activity.apiClient.c();
    }
}
