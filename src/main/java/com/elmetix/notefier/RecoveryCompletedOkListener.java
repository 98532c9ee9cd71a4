/*
 * Serves as the Ok handler of RestoreTask's recovery-completed notice; it holds the task but takes
 * no action on click.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class RecoveryCompletedOkListener implements DialogInterface.OnClickListener {
    final RestoreTask task;

    RecoveryCompletedOkListener(RestoreTask task)
    {
        this.task = task;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // empty response
    }
}
