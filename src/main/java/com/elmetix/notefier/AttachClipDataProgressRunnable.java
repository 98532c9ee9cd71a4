/*
 * Adds one step to the progress bar of the owning AttachClipDataTask; the task posts one to the UI
 * thread after each clip item is stored.
 */
package com.elmetix.notefier;

class AttachClipDataProgressRunnable implements Runnable {

    final AttachClipDataTask owner;

    AttachClipDataProgressRunnable(AttachClipDataTask a) {
        owner = a;
    }

    @Override
    public void run() {
        owner.progressDialog.setProgress(owner.progressDialog.getProgress()+1);
    }
}
