/*
 * Listener for "No" on the remove-file confirmation; its empty onClick leaves the attachment in
 * place while the dialog closes.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class RemoveCancelListener implements DialogInterface.OnClickListener {
    final SearchFileRemoveClickListener clicker;
    RemoveCancelListener(SearchFileRemoveClickListener c)
    {
        clicker=c;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
