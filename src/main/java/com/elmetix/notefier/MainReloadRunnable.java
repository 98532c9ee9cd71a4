/*
 * Reloads the activity's notes when run.
 */
package com.elmetix.notefier;

class MainReloadRunnable implements Runnable{

    final MainActivity activity;
    MainReloadRunnable(MainActivity ref){
        activity = ref;
    }

    @Override
    public void run() {
        activity.loadNotes();
    }
}
