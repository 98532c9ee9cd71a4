/*
 * Adds one step to the progress dialog of the owning MultiStreamImportTask; it reads the dialog
 * when run, so the task must have created it first.
 */
package com.elmetix.notefier;

class MultiStreamImportProgressRunnable implements Runnable {

    final MultiStreamImportTask owner;

    MultiStreamImportProgressRunnable(MultiStreamImportTask a) {
        owner = a;
    }

    @Override
    public void run() {
        owner.progressDialog.setProgress(owner.progressDialog.getProgress()+1);
    }
}
