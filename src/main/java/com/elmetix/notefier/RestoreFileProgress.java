/*
 * Advances the restore bar by one for each backup file processed in stage 2.
 */
package com.elmetix.notefier;

class RestoreFileProgress implements Runnable {
    final RestoreTask task;

    RestoreFileProgress(RestoreTask task)
    {
        this.task = task;
    }
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress()+1);
    }
}
