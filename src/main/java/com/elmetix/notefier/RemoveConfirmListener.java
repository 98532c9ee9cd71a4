package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * On confirm, runs DeleteAttachmentTask3 off the main thread.
 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final AttachmentRemoveClickListener2 clicker;
    RemoveConfirmListener(AttachmentRemoveClickListener2 c)
    {
        clicker=c;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DeleteAttachmentTask3 deleter=new DeleteAttachmentTask3(this);
        deleter.execute();
    }
}
