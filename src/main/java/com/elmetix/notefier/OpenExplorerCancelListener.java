/*
 * Listener for the "It's ok" button on the missing-explorer dialog; its empty onClick lets the
 * dialog just close.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class OpenExplorerCancelListener implements DialogInterface.OnClickListener {
    final OpenExplorerListener listener;
    OpenExplorerCancelListener(OpenExplorerListener o)
    {
        listener=o;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
