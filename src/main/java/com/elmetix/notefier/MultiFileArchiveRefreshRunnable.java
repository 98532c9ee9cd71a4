/*
 * Runnable that reloads the archive task's activity through loadNotes; the task posts it once its
 * dialog is gone.
 */
package com.elmetix.notefier;

class MultiFileArchiveRefreshRunnable implements Runnable {
    final MultiFileArchiveTask task;

    MultiFileArchiveRefreshRunnable(MultiFileArchiveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
