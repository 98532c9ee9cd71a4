/*
 * Listener for "No" on the extract confirmation; its empty onClick means nothing is extracted and
 * the dialog simply closes.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class SearchFileExtractCancelListener implements DialogInterface.OnClickListener {
    final AttachmentExtractClickListener task;
    SearchFileExtractCancelListener(AttachmentExtractClickListener t)
    {
        task=t;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
