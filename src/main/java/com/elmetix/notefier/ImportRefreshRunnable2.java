package com.elmetix.notefier;

class ImportRefreshRunnable2 implements Runnable {
    final MultiFileImportTask task;

    ImportRefreshRunnable2(MultiFileImportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
