/*
 * Listener for "Ok" in the extraction-done dialog; the empty onClick leaves only the dialog's own
 * dismissal.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExtractDoneListener implements DialogInterface.OnClickListener {
    final ExtractFileTask task;
    ExtractDoneListener(ExtractFileTask ex)
    {
        task=ex;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
