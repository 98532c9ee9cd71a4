/*
 * Reloads the activity's lists 75 ms after a bookmark toggle from the note options menu.
 */
package com.elmetix.notefier;

class NoteBookmarkRefresher implements Runnable{
    final NoteOptionsDialogListener parent;
    NoteBookmarkRefresher(NoteOptionsDialogListener parent){this.parent=parent;}
    @Override
    public void run() {
        parent.parent.adapter.activity.loadNotes();
    }
}
