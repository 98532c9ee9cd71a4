/*
 * Listener for the Back choice of the reset-data prompt; its empty handler leaves all data
 * untouched.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class CancelResetListener implements DialogInterface.OnClickListener {
    final ResetDataListener parent;

    CancelResetListener(ResetDataListener parent) {

        this.parent=parent;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
