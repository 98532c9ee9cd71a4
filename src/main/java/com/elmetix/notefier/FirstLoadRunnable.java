/*
 * Runnable that calls loadNotes on the activity it was built with, each time it is run.
 */
package com.elmetix.notefier;

class FirstLoadRunnable implements Runnable {
    final MainActivity activity;

    FirstLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNotes();
    }
}
