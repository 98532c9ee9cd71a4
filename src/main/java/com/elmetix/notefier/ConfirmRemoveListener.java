/*
 * Handler for the "Yes" choice of the remove prompt; each click starts a new DeleteAttachmentTask,
 * which reaches the adapter and position through parent.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ConfirmRemoveListener implements DialogInterface.OnClickListener
{
	final AttachmentRemoveClickListener parent;

	ConfirmRemoveListener(AttachmentRemoveClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		new DeleteAttachmentTask(this).execute();
	}
}
