/*
 * Button handler on DeleteBackupTask's indefinite failure snackbar; onClick calls c() on the
 * snackbar passed in, the one that carries this button.
 */
package com.elmetix.notefier;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarDismissListener implements View.OnClickListener {

	final DeleteBackupTask deleteTask;
	final Snackbar snackbar;

	SnackbarDismissListener(DeleteBackupTask t, Snackbar s) {
		deleteTask = t;
		snackbar = s;
	}

	@Override
	public void onClick(View v) {
		snackbar.c();
	}
}
