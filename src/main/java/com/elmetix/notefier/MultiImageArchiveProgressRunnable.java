/*
 * Moves the image archive task's progress dialog forward one step each time it runs.
 */
package com.elmetix.notefier;

class MultiImageArchiveProgressRunnable implements Runnable {
    final MultiImageArchiveTask task;

    MultiImageArchiveProgressRunnable(MultiImageArchiveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress() + 1);
    }
}
