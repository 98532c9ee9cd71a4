/*
 * Reloads the activity's lists after a note deletion, reaching MainActivity through the confirm,
 * options and click listeners.
 */
package com.elmetix.notefier;

class NoteDeleteRefresher implements Runnable{
    final NoteDeleteConfirmListener parent;
    NoteDeleteRefresher(NoteDeleteConfirmListener parent){this.parent=parent;}
    @Override
    public void run() {
        parent.parent.parent.adapter.activity.loadNotes();
    }
}
