/*
 * Dialog click listener that keeps a MainActivity reference but does nothing when clicked, so
 * shared content is simply not handled.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class SharedContentCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SharedContentCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
