/*
 * Runnable that reloads the single-file archive task's activity through loadNotes when it runs.
 */
package com.elmetix.notefier;

class SingleFileArchiveRefreshRunnable implements Runnable{
    final SingleFileArchiveTask task;

    SingleFileArchiveRefreshRunnable(SingleFileArchiveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
