/*
 * Handler for the "No" choice of the remove prompt; onClick has an empty body, so the attachment
 * is kept.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener
{
	final AttachmentRemoveClickListener parent;

	CancelRemoveListener(AttachmentRemoveClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
