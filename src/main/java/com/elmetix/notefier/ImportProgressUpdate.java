/*
 * Raises the multiple-image import bar by one step; it is posted to the UI thread once per
 * imported item.
 */
package com.elmetix.notefier;

class ImportProgressUpdate implements Runnable {
    final ImportMultipleImagesTask task;

    ImportProgressUpdate(ImportMultipleImagesTask task)
    {
        this.task = task;
    }

    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress()+1);
    }
}
