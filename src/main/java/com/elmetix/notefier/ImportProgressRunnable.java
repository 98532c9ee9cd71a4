/*
 * Moves the import task's progress dialog forward one step each time it runs, starting from the
 * dialog's current value.
 */
package com.elmetix.notefier;

class ImportProgressRunnable implements Runnable {
    final MultiFileImportTask task;

    ImportProgressRunnable(MultiFileImportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress() + 1);
    }
}
