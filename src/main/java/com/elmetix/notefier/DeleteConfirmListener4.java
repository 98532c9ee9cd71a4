package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteConfirmListener4 implements DialogInterface.OnClickListener {
    final OptionsItemListener owner;

    DeleteConfirmListener4(OptionsItemListener owner) {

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
