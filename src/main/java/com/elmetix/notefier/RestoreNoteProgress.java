/*
 * Advances the restore bar by one for each note row written in stage 4.
 */
package com.elmetix.notefier;

class RestoreNoteProgress implements Runnable {
    final RestoreTask task;

    RestoreNoteProgress(RestoreTask task)
    {
        this.task = task;
    }
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress()+1);
    }
}
