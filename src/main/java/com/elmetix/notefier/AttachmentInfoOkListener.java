/*
 * Listener for the "Ok" button in the attachment info dialog; onClick is empty, so the dialog's
 * default dismissal is all that happens.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class AttachmentInfoOkListener implements DialogInterface.OnClickListener {
    final SearchFileInfoClickListener info;
    AttachmentInfoOkListener(SearchFileInfoClickListener i)
    {
        info=i;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
