/*
 * Handles the attach option of the note editor's add dialog: closes it, switches the editor to its
 * attachments page and opens the source dialog.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class CreateNoteAttachOptionListener implements View.OnClickListener{

    final ShowAddDialogListener options;
    final Dialog dialog;
    CreateNoteAttachOptionListener(ShowAddDialogListener ref, Dialog dialog){
        options = ref;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Child 1 of the flipper is the page the attachments button is recolored to mark; content
        // goes back to the accent color.
        options.note.flipper.setDisplayedChild(1);
        options.note.attachmentsButton.setTextColor(options.note.getResources().getColor(R.color.colorPrimaryDark));
        options.note.contentButton.setTextColor(options.note.getResources().getColor(R.color.colorAccent));
        options.note.showSourceDialog();
    }
}
