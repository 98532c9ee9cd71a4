/*
 * On click, asks whether to remove the attachment at the stored position, titled from
 * note.attachments; "Yes" goes to ConfirmRemoveListener, which starts the delete, and "No" goes to
 * CancelRemoveListener, which does nothing.
 */
package com.elmetix.notefier;

import android.view.View;

/**
 * Asks for confirmation.
 * Calls DeleteAttachmentTask.
 */
class AttachmentRemoveClickListener implements View.OnClickListener
{
	final CreateNoteAttachmentAdapter adapter;
	final int position;

	AttachmentRemoveClickListener(CreateNoteAttachmentAdapter attachmentListAdapter, int position)
	{
		adapter = attachmentListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// The context comes from the note's content view rather than from the clicked view v.
		android.support.v7.a.af builder = new android.support.v7.a.af(adapter.note.contentView.getContext());
		builder.a(adapter.note.attachments.get(position).title);
		builder.b("Remove attachment ?");
		builder.a("Yes", new ConfirmRemoveListener(this));
		builder.b("No", new CancelRemoveListener(this));
		builder.b().show();
	}
}
