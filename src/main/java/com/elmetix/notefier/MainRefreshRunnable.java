/*
 * Reloads the activity's notes when run.
 */
package com.elmetix.notefier;

class MainRefreshRunnable implements Runnable {
    final MainActivity activity;
    MainRefreshRunnable(MainActivity ref){
        activity = ref;
    }

    @Override
    public void run() {
        activity.loadNotes();
    }
}
