package com.elmetix.notefier;

class ProgressIncrementRunnableC implements Runnable {

    final AttachClipDataTask owner;

    ProgressIncrementRunnableC(AttachClipDataTask a) {
        owner = a;
    }

    @Override
    public void run() {
        owner.progressDialog.setProgress(owner.progressDialog.getProgress()+1);
    }
}
