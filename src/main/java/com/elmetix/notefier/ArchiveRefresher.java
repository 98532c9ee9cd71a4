/*
 * Reloads the activity's lists when ArchiveTextTask's delayed post fires.
 */
package com.elmetix.notefier;

class ArchiveRefresher implements Runnable{
    final ArchiveTextTask task;
    ArchiveRefresher(ArchiveTextTask task){this.task=task;}
    @Override
    public void run() {
        task.activity.loadNotes();
    }
}
