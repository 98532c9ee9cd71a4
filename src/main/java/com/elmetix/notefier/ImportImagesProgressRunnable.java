/*
 * Each run reads the host task's progress dialog and raises its value by one, so that dialog must
 * already exist whenever this runs.
 */
package com.elmetix.notefier;

class ImportImagesProgressRunnable implements Runnable {

    final ImportImagesTask host;

     ImportImagesProgressRunnable (ImportImagesTask host)
    {
        this.host= host;
    }


    @Override
    public void run() {

        host.progressDialog.setProgress(host.progressDialog.getProgress()+1);
    }
}
