/*
 * Handler for the "Ok" button of the attachment info message; onClick has an empty body.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final AttachmentInfoClickListener parent;

	NoOpDialogListener(AttachmentInfoClickListener attrInfoOnClickListener)
	{
		parent = attrInfoOnClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
