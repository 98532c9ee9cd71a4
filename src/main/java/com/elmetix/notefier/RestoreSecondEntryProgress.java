package com.elmetix.notefier;

class RestoreSecondEntryProgress implements Runnable {
    final RestoreTask task;

    RestoreSecondEntryProgress(RestoreTask task)
    {
        this.task = task;
    }
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress()+1);
    }
}
