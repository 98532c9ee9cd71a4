/*
 * Runnable that reloads the single-file task's activity through loadNotes; finishProcessing posts
 * it.
 */
package com.elmetix.notefier;

class SingleFileRefreshRunnable implements Runnable{
    final SingleFileEncryptTask task;

    SingleFileRefreshRunnable(SingleFileEncryptTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
