/*
 * Completes the delete branch of ItemMenuClickListener, reaching the note, context, password and
 * host through menu.parent.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * Deletes the note on confirm, flags pendingAction as "notes", its date and "delete", then reloads
 * and rebinds the list.
 */
class SearchNoteDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ItemMenuClickListener menu;
    SearchNoteDeleteConfirmListener(ItemMenuClickListener menu)
    {
        this.menu=menu;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NoteDbHelper noteDbHelper=new NoteDbHelper(menu.parent.adapter.context);
        // deleteNote keys on the note's date string and needs the password held by the host
        // fragment.
        noteDbHelper.deleteNote(menu.parent.note.date,menu.parent.adapter.host.password);
        menu.parent.adapter.host.activity.pendingAction[1] = menu.parent.note.date;
        menu.parent.adapter.host.activity.pendingAction[0] = "notes";
        menu.parent.adapter.host.activity.pendingAction[2] = "delete";
        menu.parent.adapter.host.activity.loadNotes();
        menu.parent.adapter.host.setData(MainActivity.allNotes,MainActivity.archivedFiles);
    }
}
