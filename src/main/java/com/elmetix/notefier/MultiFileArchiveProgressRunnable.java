/*
 * Moves the multi-file archive task's progress bar forward one step; runOnUiThread posts it after
 * each archived file.
 */
package com.elmetix.notefier;

class MultiFileArchiveProgressRunnable implements Runnable {
    final MultiFileArchiveTask task;

    MultiFileArchiveProgressRunnable(MultiFileArchiveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress() + 1);
    }
}
