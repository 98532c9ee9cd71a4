/*
 * Posted to the UI thread by BackupTask when ZipUtils.createZip returns true. It shows an error
 * dialog saying the backup continues anyway; it does not stop the task, and its "Ok" handler does
 * nothing.
 */
package com.elmetix.notefier;

class BackupErrorRunnable implements Runnable {
    final BackupTask task;

    BackupErrorRunnable(BackupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        android.support.v7.a.af builder = new android.support.v7.a.af(
                task.backup.emailText.getContext());
        builder.a("Error");
        builder.b("One or more errors occured while backup.\n\nBacking up ignoring them.");
        builder.a(false);
        builder.a("Ok", new ErrorOkClickListener(this));
        builder.b().show();
    }
}
