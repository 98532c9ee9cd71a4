/*
 * Dialog button handler for LocalRestoreTask's restore-failed message; it holds the task, and its
 * empty onClick takes no action of its own.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DismissRestoreErrorListener implements DialogInterface.OnClickListener {
    final LocalRestoreTask restoreTask;
    DismissRestoreErrorListener(LocalRestoreTask restoreTask){
        this.restoreTask = restoreTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
