/*
 * Deletes one attachment off the UI thread while a non-cancelable spinner is shown. onPreExecute
 * shows the spinner, doInBackground deletes the adapter item at the stored position through
 * NoteDbHelper, and onPostExecute dismisses the spinner and has the note reload its attachments.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class DeleteAttachmentTask extends AsyncTask<Void, Void, Void>
{
	final ConfirmRemoveListener parent;
	/**
	 * Created in onPreExecute and dismissed in finishDelete; both run on the UI thread, before and
	 * after the background step.
	 */
	ProgressDialog progressDialog;

	DeleteAttachmentTask(ConfirmRemoveListener parent)
	{
		this.parent = parent;
	}

	public Void deleteAttachment(Void... params)
	{
		NoteDbHelper dbHelper = new NoteDbHelper(parent.parent.adapter.note.getApplicationContext());
		dbHelper.deleteAttachment(parent.parent.adapter.items.get(parent.parent.position));
		return null;
	}

	public void finishDelete(Void result)
	{
		progressDialog.dismiss();
		parent.parent.adapter.note.reloadAttachments();
	}

	@Override
	public Void doInBackground(Void... params)
	{
		return deleteAttachment(params);
	}

	@Override
	public void onPostExecute(Void result)
	{
		finishDelete(result);
	}

	@Override
	public void onPreExecute()
	{
		progressDialog = new ProgressDialog(parent.parent.adapter.note.contentView.getContext());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Deleting Attachment");
		progressDialog.setMessage("Please Wait ...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
