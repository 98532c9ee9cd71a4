/*
 * Handler given with the Back label of the restore-list dialog in FetchRestoreListTask; its
 * onClick runs no code.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class RestoreBackListener implements DialogInterface.OnClickListener {
	final FetchRestoreListTask task;
	
	RestoreBackListener(FetchRestoreListTask fetchTask){
		task=fetchTask;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do Nothing
		
	}
}
