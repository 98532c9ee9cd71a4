package com.elmetix.notefier;

class ProgressIncrementRunnableA implements Runnable {

    final ProgressTrackerA owner;

    ProgressIncrementRunnableA(ProgressTrackerA a) {
        owner = a;
    }

    @Override
    public void run() {
        owner.progressDialog.setProgress(owner.progressDialog.getProgress()+1);
    }
}
