/*
 * Button handler for the permission-denied message; a click ends the whole process with
 * System.exit(0) rather than finishing an activity.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
	final PermissionDeniedListener parent;

	ExitClickListener(PermissionDeniedListener permissionDeniedListener)
	{
		parent = permissionDeniedListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		System.exit(0);
	}
}
