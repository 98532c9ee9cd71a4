/*
 * Advances the restore bar by one for each template row written in stage 4.
 */
package com.elmetix.notefier;

class RestoreTemplateProgress implements Runnable {
    final RestoreTask task;

    RestoreTemplateProgress(RestoreTask task)
    {
        this.task = task;
    }
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress()+1);
    }
}
