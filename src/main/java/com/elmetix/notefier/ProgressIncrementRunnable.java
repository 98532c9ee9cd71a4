package com.elmetix.notefier;

class ProgressIncrementRunnable implements Runnable{
    final ProgressHost host;
    ProgressIncrementRunnable(ProgressHost ref){
        host = ref;
    }
    @Override
    public void run() {
        host.progressBar.setProgress(host.progressBar.getProgress() + 1);
    }
}
