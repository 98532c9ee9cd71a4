/*
 * Handler for the "Back" choice of ListBackupsTask's restore list dialog; clicking it does
 * nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ListBackupsTask task;

    DismissClickListener(ListBackupsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
