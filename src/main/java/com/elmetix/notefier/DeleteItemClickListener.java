/*
 * Reacts to a tap on an entry in the delete list by opening a confirmation dialog, where Delete
 * starts the removal and Cancel does nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteItemClickListener implements DialogInterface.OnClickListener {

	final FetchDeleteListTask task;	
	
DeleteItemClickListener(FetchDeleteListTask fetchTask){
		
		task=fetchTask;
	
}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		android.support.v7.a.af
		builder1 = new android.support.v7.a.af(task.backup.emailText.getContext());

		builder1.a("Confirmation");
		builder1.b("Delete Backup ?\n\nAction cannot be undone.");

		// which is the tapped position, handed on so the confirm handler indexes the same entry in
		// backupIds that the list showed.
		builder1.a("Delete", new DeleteConfirmListener(this,which));
		builder1.b("Cancel", new DeleteCancelListener(this));

		android.support.v7.a.ae alert1 = builder1
				.b();

		alert1.show();
		
	}
	}
