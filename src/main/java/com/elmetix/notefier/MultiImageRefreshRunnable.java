/*
 * Runnable that reloads the image task's activity through loadNotes; finishImages posts it.
 */
package com.elmetix.notefier;

class MultiImageRefreshRunnable implements Runnable{
    final MultiImageEncryptTask task;

    MultiImageRefreshRunnable(MultiImageEncryptTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
