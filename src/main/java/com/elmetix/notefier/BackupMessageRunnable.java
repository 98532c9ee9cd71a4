/*
 * Runs on the UI thread once BackupTask has built the zip. It dismisses the task's progress dialog
 * and shows a message that the upload continues in the background, with "Ok" sent to
 * MessageOkClickListener. The progress dialog therefore closes before the upload starts, not when
 * the task ends.
 */
package com.elmetix.notefier;

class BackupMessageRunnable implements Runnable {
    final BackupTask task;

    BackupMessageRunnable(BackupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog.dismiss();
        android.support.v7.a.af builder = new android.support.v7.a.af(
                task.backup.emailText.getContext());
        builder.a("Message");
        builder.b("Archive will be uploaded by Google's Drive service in the background." +
                "\n\nYou will be notified on completion.");
        builder.a("Ok", new MessageOkClickListener(this));
        builder.b().show();
    }
}
