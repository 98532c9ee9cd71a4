/*
 * Moves the restore dialog to stage 3 on the UI thread and goes back to a spinner, because reading
 * the backup database gives no count.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;

class RestoreStage3Update implements Runnable {
    final RestoreTask task;

    RestoreStage3Update(RestoreTask task){
        this.task = task;
    }

    public void run() {
        task.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        task.progressDialog.setMessage("Recovering data ...\n\nStage 3/4 : Fetching DB-Data.");
    }
}
