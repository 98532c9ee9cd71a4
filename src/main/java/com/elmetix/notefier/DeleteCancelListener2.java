package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {

    final AttachmentDeleteClickListener owner;

    DeleteCancelListener2(AttachmentDeleteClickListener o) { owner = o; }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
