/*
 * Confirm button of EditNote's remove-attachment dialog: it ignores which button and starts
 * EditNoteDeleteAttachmentTask, which reaches the chosen attachment through owner.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class EditNoteRemoveConfirmListener implements DialogInterface.OnClickListener {

    final AttachmentDeleteClickListener owner;

    EditNoteRemoveConfirmListener(AttachmentDeleteClickListener o) { owner = o; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new EditNoteDeleteAttachmentTask(this).execute();
    }
}
