/*
 * No-button handler for the remove-attachment dialog; its empty body leaves the attachment in
 * place while the dialog closes.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class EditNoteRemoveCancelListener implements DialogInterface.OnClickListener {

    final AttachmentDeleteClickListener owner;

    EditNoteRemoveCancelListener(AttachmentDeleteClickListener o) { owner = o; }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
