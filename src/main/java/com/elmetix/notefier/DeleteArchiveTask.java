/*
 * Deletes the archive at the clicked row. onPreExecute shows a spinner that cannot be cancelled.
 * doInBackground fills MainActivity's pendingAction slots and calls deleteTemplate for that
 * Attachment. onPostExecute dismisses the spinner and posts an ArchiveDeleteRefresher 75 ms later
 * to reload the lists.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

class DeleteArchiveTask extends AsyncTask<Void, Void, Void> {

    final DeleteArchiveConfirmListener parent;
    ProgressDialog progressDialog;

    DeleteArchiveTask(DeleteArchiveConfirmListener parent){this.parent=parent;}

    protected Void doInBackground(Void... arg0)
    {
        // The row is looked up by index at this point, so whichever entry is then at that position
        // in the adapter's list is the one recorded and deleted.
        parent.parent.adapter.activity.pendingAction[2]="delete";
        parent.parent.adapter.activity.pendingAction[1]=((Attachment)parent.parent.adapter.archives.get(parent.parent.position)).fileName;
        parent.parent.adapter.activity.pendingAction[0]="archive";
        new NoteDbHelper(parent.parent.adapter.activity.getApplicationContext()).deleteTemplate((Attachment)(parent.parent.adapter.archives.get(parent.parent.position)));
        return null;
    }
    protected void onPostExecute(Void result)
    {
        onDeleteDone(result);
    }
    protected void onPreExecute()
    {
        progressDialog=new ProgressDialog(parent.parent.adapter.activity.tabLayout.getContext(),R.style.MyTheme_Dialog);
        progressDialog.setTitle("Deleting Attachment");
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
    public void onDeleteDone(Void result)
    {
        progressDialog.dismiss();
        Handler handler=new Handler();
        handler.postDelayed(new ArchiveDeleteRefresher(this),75);
    }
}
