/*
 * Moves the image task's progress bar forward one step; runOnUiThread posts it once for each image
 * that succeeds.
 */
package com.elmetix.notefier;

class ImageProgressRunnable implements Runnable {
    final MultiImageEncryptTask task;

    ImageProgressRunnable(MultiImageEncryptTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.setProgress(task.progressDialog.getProgress() + 1);
    }
}
