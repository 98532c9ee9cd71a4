/*
 * On Confirm, deletes the note by its date with the psw key on the UI thread, marks the pending
 * action as a delete and reloads the lists 75 ms later.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.os.Handler;

class NoteDeleteConfirmListener implements DialogInterface.OnClickListener{
    final NoteOptionsDialogListener parent;
    NoteDeleteConfirmListener(NoteOptionsDialogListener parent){
        this.parent=parent;
    }
    public void onClick(DialogInterface p1, int p2)
    {
        NoteDbHelper dbhelper=new NoteDbHelper(parent.parent.adapter.context);
        dbhelper.deleteNote(parent.parent.note.date,parent.parent.adapter.activity.getIntent().getStringExtra("psw"));
        parent.parent.adapter.activity.pendingAction[2]="delete";
        Handler trialHandler=new Handler();
        trialHandler.postDelayed(new NoteDeleteRefresher(this),75);
    }
}
