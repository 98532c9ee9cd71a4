/*
 * Handler for the Ok label of RestoreBackupTask's error dialog; its onClick runs no code.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class RecoveryErrorOkListener implements DialogInterface.OnClickListener {
	final RestoreBackupTask task;

	RecoveryErrorOkListener(RestoreBackupTask t) {
		task = t;

	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do Nothing
	}
}
