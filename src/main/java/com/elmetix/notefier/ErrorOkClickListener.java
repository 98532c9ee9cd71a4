/*
 * Click handler for the "Ok" choice of BackupErrorRunnable's dialog. It keeps that runnable but
 * does nothing when clicked.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ErrorOkClickListener implements DialogInterface.OnClickListener {
    final BackupErrorRunnable errorRunnable;

    ErrorOkClickListener(BackupErrorRunnable errorRunnable) {
        this.errorRunnable = errorRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
