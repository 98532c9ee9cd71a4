/*
 * Dialog click listener that opens the Login screen with the "trigger" extra set to "timer". It
 * asks for a result under request code 7, which returns to MainActivity's onActivityResult.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;

class TimeoutLoginClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    TimeoutLoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), Login.class).putExtra("trigger", "timer"), 7);
    }
}
