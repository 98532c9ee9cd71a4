/*
 * Starts itself: the constructor calls execute, so callers only construct it and must do so on the
 * UI thread, as AsyncTask requires. onPreExecute shows a non-cancellable spinner built on the
 * given context, and doInBackground calls updateNote with the password. onPostExecute dismisses
 * the dialog.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Saves a note in the background while showing a progress dialog.
 */
class UpdateNoteTask extends AsyncTask<Void, Void, Void> {

    ProgressDialog progressDialog;
    Context context;
    String password;
    Note note;

    UpdateNoteTask(Context context, Note note, String password) {
        this.context=context;
        this.password=password;
        this.note=note;
        // execute comes last so that the context, note and password are set before onPreExecute
        // and doInBackground read them.
        this.execute();
    }

    public Void updateNote(Void... voids) {

        NoteDbHelper noteDbHelper = new NoteDbHelper(context);
        noteDbHelper.updateNote(note, password);

        return null;
    }

    public void finishUpdate(Void aVoid) {
        // Callers get no completion callback; the dialog closing is the only sign that the save
        // has ended.
        progressDialog.dismiss();

    }

    @Override public void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("Updating");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override public Void doInBackground(Void... voids) {

        return updateNote(voids);
    }

    @Override public void onPostExecute(Void aVoid)
    {
        finishUpdate(aVoid);
    }
}
