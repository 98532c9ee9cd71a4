/*
 * Runnable that has the archive task's activity reload through loadNotes when it runs.
 */
package com.elmetix.notefier;

class ImportRefreshRunnable2 implements Runnable {
    final MultiFileArchiveTask task;

    ImportRefreshRunnable2(MultiFileArchiveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
