/*
 * Dialog click listener that keeps a MainActivity reference but does nothing when clicked, so any
 * closing is left to the dialog itself.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
