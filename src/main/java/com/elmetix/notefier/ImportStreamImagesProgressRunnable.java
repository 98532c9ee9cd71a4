/*
 * Adds one step to the progress dialog of the owning ImportStreamImagesTask; it reads the dialog
 * when run, so the task must have created it first.
 */
package com.elmetix.notefier;

class ImportStreamImagesProgressRunnable implements Runnable {

    final ImportStreamImagesTask owner;

    ImportStreamImagesProgressRunnable(ImportStreamImagesTask a) {
        owner = a;
    }

    @Override
    public void run() {
        owner.progressDialog.setProgress(owner.progressDialog.getProgress()+1);
    }
}
