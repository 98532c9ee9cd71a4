/*
 * Listener for the Exit button of the wipe alert; its onClick is empty, so pressing the button
 * only closes the alert.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class WipeDialogListener implements DialogInterface.OnClickListener
{
	final PasswordSubmitListener owner ;

	WipeDialogListener(PasswordSubmitListener owner)
	{
		this.owner = owner ;
	}
	@Override
	public void onClick(DialogInterface dialog, int which){}
}
