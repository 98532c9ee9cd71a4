package com.elmetix.notefier;

class RestoreEntryProgress implements Runnable {
    final RestoreTask task;

    RestoreEntryProgress(RestoreTask task)
    {
        this.task = task;
    }
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress()+1);
    }
}
