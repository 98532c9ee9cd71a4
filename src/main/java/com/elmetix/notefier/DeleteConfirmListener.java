/*
 * Starts a DeleteBackupTask once Delete is confirmed, using the list position saved at
 * construction to pick the matching DriveId from the fetch task's backupIds.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final DeleteItemClickListener parent;
	final int index;
	
	DeleteConfirmListener(DeleteItemClickListener itemListener,int position){
		parent=itemListener;
		index=position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		new DeleteBackupTask(parent.task.backup,parent.task.backupIds
				.get(index)).execute();
		
	}
}
