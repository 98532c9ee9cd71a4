/*
 * Ok-button handler for the attachment info dialog; its empty body means the press only closes the
 * dialog.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class InfoDialogOkListener implements DialogInterface.OnClickListener {

    final EditNoteAttachmentInfoClickListener owner;

    InfoDialogOkListener(EditNoteAttachmentInfoClickListener o) { owner = o; }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
