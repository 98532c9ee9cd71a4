/*
 * Deletes the viewed note, keyed by its date, with the viewer's password. It then ends ViewNote
 * with result code 111, set before finish so the caller receives it. owner.owner.owner leads from
 * the prompt back to that activity.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ViewNoteDeleteConfirmListener implements DialogInterface.OnClickListener {
    final OptionsItemListener owner;

    ViewNoteDeleteConfirmListener(OptionsItemListener owner) {

        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        NoteDbHelper noteDbHelper = new NoteDbHelper(owner.owner.owner.getApplicationContext());
        noteDbHelper.deleteNote(owner.owner.owner.noteData.date, owner.owner.owner.getIntent().getStringExtra("psw"));

        owner.owner.owner.setResult(111);
        owner.owner.owner.finish();

    }


}
