package com.elmetix.notefier;

class MainRefreshRunnable2 implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNotes();
    }
}
