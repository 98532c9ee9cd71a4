/*
 * Moves the restore dialog to stage 2 on the UI thread: it gets a new message, a horizontal bar,
 * and a max equal to the number of backup entries left to process, one for each
 * RestoreFileProgress tick.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;

import java.util.ArrayList;

class RestoreStage2Update implements Runnable {
    final RestoreTask task;
    final ArrayList files;

    RestoreStage2Update(RestoreTask task, ArrayList files)
    {
        this.task = task;
        this.files = files;
    }

    public void run() {
        task.progressDialog.dismiss();
        task.progressDialog.show();
        task.progressDialog.setMessage("Recovering data ...\n\nStage 2/4 : Processing files from Backup.\n\nNote : It may take more time to process large files.");
        task.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        task.progressDialog.setMax(files.size());
    }
}
