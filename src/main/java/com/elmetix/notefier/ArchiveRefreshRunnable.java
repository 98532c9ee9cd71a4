/*
 * Reloads the notes of the activity that started the ArchiveFileTask once its delay ends.
 */
package com.elmetix.notefier;

class ArchiveRefreshRunnable implements Runnable {
    final ArchiveFileTask task;
    ArchiveRefreshRunnable(ArchiveFileTask ref){
        task = ref;
    }
    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
