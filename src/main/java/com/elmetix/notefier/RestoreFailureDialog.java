/*
 * Shown on the UI thread when any restore stage throws, it builds a Fatal Error notice with two
 * choices. Restore goes through RestorePreviousFilesListener and Clean wipe through
 * CleanWipeClickListener; both choices end the process when they complete.
 */
package com.elmetix.notefier;

class RestoreFailureDialog implements Runnable {
    final RestoreTask task;

    RestoreFailureDialog(RestoreTask task)
    {
        this.task = task;
    }

    public void run() {
        android.support.v7.a.af dialog_box = new android.support.v7.a.af(task.backup.emailText.getContext());
        dialog_box.a("Fatal Error!");
        dialog_box.b("Restore previous files ?\n\nPress OK to Restore else, THE BACKUP WILL BE ERASED.");
        dialog_box.a(false);
        dialog_box.a("Restore", new RestorePreviousFilesListener(this));
        dialog_box.b("Clean wipe", new CleanWipeClickListener(this));
        dialog_box.b().show();
    }
}
