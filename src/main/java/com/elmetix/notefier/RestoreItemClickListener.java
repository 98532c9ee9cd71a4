package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * Starts a restore of the clicked backup.
 */
class RestoreItemClickListener implements DialogInterface.OnClickListener {
	
	final FetchRestoreListTask task;	
	
RestoreItemClickListener(FetchRestoreListTask fetchTask){
		
		task=fetchTask;
	
}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Stored in backup.restoreBackupTask so the running restore can be reached from there.
		task.backup.restoreBackupTask = new RestoreBackupTask(task.backup,task.backupIds
				.get(which));
		task.backup.restoreBackupTask.execute();
		
	}
	}
