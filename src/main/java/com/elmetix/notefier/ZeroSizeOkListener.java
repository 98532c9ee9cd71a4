/*
 * Handler for the Ok label of RefreshBackupTask's zero-size advice dialog; clicking it starts no
 * new refresh.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ZeroSizeOkListener implements DialogInterface.OnClickListener {
	final RefreshBackupTask refreshTask;

	ZeroSizeOkListener(RefreshBackupTask r) {
		refreshTask = r;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog
	}

}
