/*
 * Reloads the activity's lists after an archive deletion, reaching MainActivity through the task,
 * the confirm listener, the click listener and the adapter.
 */
package com.elmetix.notefier;

class ArchiveDeleteRefresher implements Runnable{
    final DeleteArchiveTask parent;
    ArchiveDeleteRefresher(DeleteArchiveTask parent){this.parent=parent;}
    @Override
    public void run() {
        parent.parent.parent.adapter.activity.loadNotes();
    }
}
