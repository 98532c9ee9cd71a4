/*
 * Handles the save row of the add dialog. It dismisses the dialog, copies the title and body text
 * fields into noteData, and hands noteData with the psw extra to a new UpdateNoteTask. It then
 * sets result code 1 and finishes the note screen.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class SaveNoteListener implements View.OnClickListener {
    final AddAttachmentClickListener parent;
    final Dialog dialog;

    SaveNoteListener(AddAttachmentClickListener parent, Dialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // UPDATE THE mNote THROUGH THIS UPDATE TASK ,  PASSING THE CURRent CONTEXT
        parent.note.noteData.title = parent.note.titleEdit.getText().toString();
        parent.note.noteData.data = parent.note.dataEdit.getText().toString();
        // A null or empty triggerTime becomes the text null, and status is set to the same; a real
        // trigger time leaves status as it was.
        if(parent.note.noteData.triggerTime == null || parent.note.noteData.triggerTime.length() == 0) {
            parent.note.noteData.triggerTime = "null";
            parent.note.noteData.status = "null";
        }
        new UpdateNoteTask(parent.note.attachmentGrid.getContext(),parent.note.noteData,parent.note.getIntent().getStringExtra("psw"));
        parent.note.setResult(1);
        parent.note.finish();
    }
}
