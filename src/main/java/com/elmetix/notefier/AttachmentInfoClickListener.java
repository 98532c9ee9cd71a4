/*
 * On click, builds and shows a message with the title, owner and size of the adapter item at the
 * stored position, with an "Ok" button handled by NoOpDialogListener, whose click does nothing.
 */
package com.elmetix.notefier;

import android.view.View;

/**
 * Shows information from this attachment.
 */
class AttachmentInfoClickListener implements View.OnClickListener
{
	final CreateNoteAttachmentAdapter adapter;
	/**
	 * Index into adapter.items fixed at construction; the item is looked up only at click time, so
	 * a changed list yields whatever item is at this index then.
	 */
	final int position;

	AttachmentInfoClickListener(CreateNoteAttachmentAdapter listAdapter, int position)
	{
		this.adapter = listAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		android.support.v7.a.af builder = new android.support.v7.a.af(v.getContext());
		builder.a("File - Info");
		builder.b("\nName : " + adapter.items.get(position).title + "\n\nOwner : " + adapter.items.get(position).owner + "\n\nSize : " + adapter.items.get(position).size);
		builder.a("Ok", new NoOpDialogListener(this));
		builder.b().show();
	}
}
