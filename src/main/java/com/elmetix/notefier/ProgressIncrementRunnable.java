/*
 * Moves the host task's progress dialog forward by one step.
 */
package com.elmetix.notefier;

class ProgressIncrementRunnable implements Runnable{
    final SharedStreamArchiveTask host;
    ProgressIncrementRunnable(SharedStreamArchiveTask ref){
        host = ref;
    }
    @Override
    public void run() {
        // Reads the current value and adds 1, so each run is one increment no matter how many came
        // before.
        host.progressDialog.setProgress(host.progressDialog.getProgress() + 1);
    }
}
