/*
 * Removes an archived attachment on a background thread behind a spinner that cannot be cancelled,
 * started from RemoveConfirmListener. doInBackground records the removal in the activity's
 * pendingAction and deletes the entry through NoteDbHelper.deleteTemplate. onPostExecute then
 * closes the spinner, reloads the notes and rebinds the host list. The entry is read from
 * host.results at clicker.position, so that list has to stay unchanged until the task ends.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class SearchFileDeleteTask extends AsyncTask<Void, Void, Void> {
    final RemoveConfirmListener owner;
    ProgressDialog progress;

    SearchFileDeleteTask(RemoveConfirmListener target) {
        owner = target;
    }

    public Void deleteAttachment(Void... input) {
        // pendingAction is written on the background thread, marked "archive" and keyed by
        // fileName.
        owner.clicker.adapter.host.activity.pendingAction[2] = "delete";
        owner.clicker.adapter.host.activity.pendingAction[1] = owner.clicker.adapter.host.results.get(owner.clicker.position).attachment.fileName;
        owner.clicker.adapter.host.activity.pendingAction[0] = "archive";
        NoteDbHelper noteDbHelper=new NoteDbHelper(owner.clicker.adapter.context);
        noteDbHelper.deleteTemplate(owner.clicker.adapter.host.results.get(owner.clicker.position).attachment);
        return null;
    }

    /**
     * Runs on the main thread and relies on progress having been set in onPreExecute.
     */
    public void finishDelete(Void v) {
        progress.dismiss();
        owner.clicker.adapter.host.activity.loadNotes();
        owner.clicker.adapter.host.setData(MainActivity.allNotes,MainActivity.archivedFiles);
    }

    @Override
    public Void doInBackground(Void... params) {
        return deleteAttachment(params);
    }

    @Override
    public void onPostExecute(Void v) {
        finishDelete(v);
    }

    @Override
    public void onPreExecute() {
        progress = new ProgressDialog(owner.clicker.adapter.host.listView.getContext());
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle("Deleting Attachment");
        progress.setMessage("Please Wait ...");
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }
}
