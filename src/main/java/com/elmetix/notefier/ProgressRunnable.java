package com.elmetix.notefier;

class ProgressRunnable implements Runnable {

    final ImportImagesTask host;

     ProgressRunnable (ImportImagesTask host)
    {
        this.host= host;
    }


    @Override
    public void run() {

        host.progressDialog.setProgress(host.progressDialog.getProgress()+1);
    }
}
