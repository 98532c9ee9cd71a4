package com.elmetix.notefier;

class ProgressRefreshRunnable implements Runnable{
    final ProgressHost host;
    ProgressRefreshRunnable(ProgressHost ref){
        host = ref;
    }

    @Override
    public void run() {
        host.activity.loadNotes();
    }
}
