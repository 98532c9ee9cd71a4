package com.elmetix.notefier;

class ProgressIncrementRunnableA implements Runnable {

    final ImportStreamImagesTask owner;

    ProgressIncrementRunnableA(ImportStreamImagesTask a) {
        owner = a;
    }

    @Override
    public void run() {
        owner.progressDialog.setProgress(owner.progressDialog.getProgress()+1);
    }
}
