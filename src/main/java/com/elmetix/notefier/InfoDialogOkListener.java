package com.elmetix.notefier;

import android.content.DialogInterface;

class InfoDialogOkListener implements DialogInterface.OnClickListener {

    final AttachmentInfoClickListener2 owner;

    InfoDialogOkListener(AttachmentInfoClickListener2 o) { owner = o; }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
