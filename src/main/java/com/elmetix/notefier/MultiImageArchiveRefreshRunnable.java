/*
 * Runnable that reloads the image archive task's activity through loadNotes when it runs.
 */
package com.elmetix.notefier;

class MultiImageArchiveRefreshRunnable implements Runnable {
    final MultiImageArchiveTask task;

    MultiImageArchiveRefreshRunnable(MultiImageArchiveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
