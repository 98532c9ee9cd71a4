/*
 * Continue handler for WipeDataTask's warning. It starts Login from the application context with
 * NEW_TASK, which starting an activity from that context requires, and with CLEAR_TOP. It then
 * finishes the password screen so it is not left behind.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;

class WipeWarningListener implements DialogInterface.OnClickListener {
    final WipeDataTask wipeTask;

    WipeWarningListener(WipeDataTask task) {
        wipeTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        wipeTask.passwordScreen.startActivity(
                new Intent(wipeTask.passwordScreen.getApplicationContext(),
                        Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        wipeTask.passwordScreen.finish();
    }
}
