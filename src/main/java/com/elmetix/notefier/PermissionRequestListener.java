/*
 * On a dialog button click, on Android M or later, first sends the user to the overlay permission
 * settings screen for this package if drawing over other apps is not yet allowed, then requests
 * the runtime permissions held in permissions.
 */
package com.elmetix.notefier;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

class PermissionRequestListener implements DialogInterface.OnClickListener
{
	final CreatePassword activity;
	final String[] permissions;

	PermissionRequestListener(CreatePassword createPassword, String[] PERMISSIONS_ALL)
	{
		this.activity = createPassword;
		this.permissions = PERMISSIONS_ALL;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			if (!Settings.canDrawOverlays(activity.getApplicationContext()))
			{
				Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
				// The request codes 911 and 123 are what the activity's result callbacks receive
				// for these two requests.
				activity.startActivityForResult(i, 911);
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			activity.requestPermissions(permissions, 123);
		}
	}
}
