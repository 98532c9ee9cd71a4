/*
 * Handler given with the Back label of the delete-list dialog in FetchDeleteListTask; its onClick
 * runs no code.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteBackListener implements DialogInterface.OnClickListener {
	final FetchDeleteListTask task;
	
	DeleteBackListener(FetchDeleteListTask fetchTask){
		task=fetchTask;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do Nothing
		
	}
}
