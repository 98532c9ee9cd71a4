/*
 * Dialog button handler that shows a "Sorry" message with the count of entries in denied and an
 * "Exit" button handled by ExitClickListener, which ends the process.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

import java.util.ArrayList;

class PermissionDeniedListener implements DialogInterface.OnClickListener
{
	final CreatePassword activity;
	/**
	 * Raw list of denied permissions; only its size is read.
	 */
	final ArrayList denied;

	PermissionDeniedListener(CreatePassword createPassword, ArrayList denied)
	{
		this.activity = createPassword;
		this.denied = denied;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		android.support.v7.a.af builder = new android.support.v7.a.af(activity.passwordField.getContext());
		builder.a("Sorry");
		builder.b(denied.size() + " required permissions denied.\nExiting application.");
		builder.a(false);
		builder.a("Exit", new ExitClickListener(this));
		builder.b().show();
	}
}
