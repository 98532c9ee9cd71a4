/*
 * Ok-button handler for the result prompt after a DownloadTask; onClick is empty, so pressing Ok
 * adds nothing beyond the dialog's own handling.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class OkListener implements DialogInterface.OnClickListener {
    final DownloadTask parent;

    OkListener (DownloadTask task)
    {
        this.parent = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
