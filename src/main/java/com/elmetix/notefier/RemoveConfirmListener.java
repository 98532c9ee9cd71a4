/*
 * Receives "Yes" on the remove-file confirmation raised by SearchFileRemoveClickListener; clicker
 * is kept so the delete task can reach the adapter and position through it.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * On confirm, runs SearchFileDeleteTask off the main thread.
 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final SearchFileRemoveClickListener clicker;
    RemoveConfirmListener(SearchFileRemoveClickListener c)
    {
        clicker=c;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SearchFileDeleteTask deleter=new SearchFileDeleteTask(this);
        deleter.execute();
    }
}
