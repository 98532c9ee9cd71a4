package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    final AttachmentDeleteClickListener owner;

    DeleteConfirmListener2(AttachmentDeleteClickListener o) { owner = o; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DeleteAttachmentTask2(this).execute();
    }
}
