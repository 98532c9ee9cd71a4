/*
 * Dismisses the dialog field of the CreatePassword activity, not the dialog passed to onClick.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final CreatePassword activity;

	DismissDialogListener(CreatePassword createPassword)
	{
		activity = createPassword;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.dialog.dismiss();
	}
}
