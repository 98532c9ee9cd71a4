/*
 * Reloads the notes of the activity that started the ImportFileTask once its delay ends.
 */
package com.elmetix.notefier;

class ImportRefreshRunnable implements Runnable {
    final ImportFileTask importTask;
    ImportRefreshRunnable(ImportFileTask ref){
        importTask = ref;
    }

    @Override
    public void run() {
        importTask.activity.loadNotes();
    }
}
