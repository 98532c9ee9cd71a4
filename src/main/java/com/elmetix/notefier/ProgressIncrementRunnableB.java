package com.elmetix.notefier;

class ProgressIncrementRunnableB implements Runnable {

    final MultiStreamImportTask owner;

    ProgressIncrementRunnableB(MultiStreamImportTask a) {
        owner = a;
    }

    @Override
    public void run() {
        owner.progressDialog.setProgress(owner.progressDialog.getProgress()+1);
    }
}
