/*
 * Reloads the activity's notes and then starts a RecreateAlarmsTask.
 */
package com.elmetix.notefier;

class RefreshAndLoadRunnable implements Runnable {

    final MainActivity activity;
    RefreshAndLoadRunnable(MainActivity ref){
        activity = ref;
    }

    @Override
    public void run() {
        activity.loadNotes();
        // Started after loadNotes has returned, as a new task on every run.
        new RecreateAlarmsTask(activity).execute();
    }
}
