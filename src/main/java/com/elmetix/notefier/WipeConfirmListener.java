/*
 * Erases all data through NoteDbHelper.resetAll as soon as Wipe is pressed. It then shows a
 * completion dialog whose Exit button hands off to ExitAppListener, which closes the app. The
 * dialog is built on the Setting screen's context, reached through the ResetDataListener that
 * created this listener.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * Context handler for wipe confirmation to empty the app data.
 */
class WipeConfirmListener implements DialogInterface.OnClickListener {
    final ResetDataListener parent;

    WipeConfirmListener(ResetDataListener parent) {

        this.parent=parent;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NoteDbHelper helper = new NoteDbHelper(parent.setting.getApplicationContext());
        helper.resetAll();

        android.support.v7.a.af alertBuilder = new android.support.v7.a.af(parent.setting.timeoutLabel.getContext());
        alertBuilder.a("Wiped Out");
        alertBuilder.b("Operation completed successfully.");
        alertBuilder.a("Exit", new ExitAppListener(this));
        alertBuilder.a(false);
        alertBuilder.b().show();
    }
}
