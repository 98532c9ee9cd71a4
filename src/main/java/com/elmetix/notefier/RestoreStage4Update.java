package com.elmetix.notefier;

import android.app.ProgressDialog;

import java.util.ArrayList;

/**
 * Moves the restore dialog to stage 4 on the UI thread, with a horizontal bar sized for every row
 * the task will insert.
 */
class RestoreStage4Update implements Runnable {
    final RestoreTask task;
    final ArrayList attachments;
    final ArrayList items;
    final ArrayList templates;

    RestoreStage4Update(RestoreTask task,ArrayList attachments, ArrayList items, ArrayList templates)
    {
        this.task = task;
        this.attachments = attachments;
        this.items = items;
        this.templates = templates;
    }

    public void run() {
        task.progressDialog.setMessage("Restoring Data ...\n\nStage 4/4 : Writing to DB.");
        task.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // set maximum as combined strength of all data tuples
        task.progressDialog.setMax(attachments.size() + templates.size() + items.size());
    }
}
