/*
 * Reloads the activity's notes when run.
 */
package com.elmetix.notefier;

class MainUpdateRunnable implements Runnable{

    final MainActivity activity;
    MainUpdateRunnable(MainActivity ref){
        activity = ref;
    }
    @Override
    public void run() {
        activity.loadNotes();
    }
}
