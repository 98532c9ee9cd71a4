package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * Cancels the extraction and takes no other action.
 */
class ExtractCancelListener2 implements DialogInterface.OnClickListener {
    final AttachmentExtractClickListener task;
    ExtractCancelListener2(AttachmentExtractClickListener t)
    {
        task=t;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
