/*
 * Reloads the notes of the activity held by the SharedStreamArchiveTask.
 */
package com.elmetix.notefier;

class ProgressRefreshRunnable implements Runnable{
    final SharedStreamArchiveTask host;
    ProgressRefreshRunnable(SharedStreamArchiveTask ref){
        host = ref;
    }

    @Override
    public void run() {
        host.activity.loadNotes();
    }
}
