/*
 * Advances the restore bar by one for each attachment row written in stage 4.
 */
package com.elmetix.notefier;

class RestoreAttachmentProgress implements Runnable {
    final RestoreTask task;

    RestoreAttachmentProgress(RestoreTask task)
    {
        this.task = task;
    }
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress()+1);
    }
}
