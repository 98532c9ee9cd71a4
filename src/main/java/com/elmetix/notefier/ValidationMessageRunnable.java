/*
 * Runs on the UI thread for LocalRestoreTask and changes its progress dialog's text to Validating
 * Restore once extraction is done.
 */
package com.elmetix.notefier;

class ValidationMessageRunnable implements Runnable {
    final LocalRestoreTask restoreTask;

    ValidationMessageRunnable(LocalRestoreTask restoreTask) {
        this.restoreTask = restoreTask;
    }

    @Override
    public void run() {
        restoreTask.progressDialog.setMessage("Validating Restore.");
    }
}
