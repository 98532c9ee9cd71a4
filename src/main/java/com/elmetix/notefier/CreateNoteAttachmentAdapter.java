/*
 * Feeds a note's attachments to a grid, one row per list entry, each showing the title with an
 * info button and a delete button. Each button's listener receives this adapter and the row
 * position, so it can look the attachment up again through getAttachment.
 */
package com.elmetix.notefier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

class CreateNoteAttachmentAdapter extends BaseAdapter {
	final CreateNote note;
	Context context;
	ArrayList<Attachment> items;
	LayoutInflater inflater;
	
	CreateNoteAttachmentAdapter(CreateNote note, Context context, ArrayList<Attachment> items) {
		this.note = note;
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Reads the note's attachments field rather than items. The two agree when the adapter is
	 * built from that same list, as LoadAttachmentsTask does.
	 */
	public Attachment getAttachment(int i) {
		return note.attachments.get(i);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getAttachment(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Attachment attachment = items.get(position);
		
		// A new row is inflated on every call and convertView is never reused.
		View v = inflater.inflate(R.layout.gridview_item, parent, false);
		
		TextView titleView = v.findViewById(R.id.gv_tv_title);
		ImageButton info = v.findViewById(R.id.gv_bt_info);
		ImageButton del = v.findViewById(R.id.gv_bt_del);
		
		titleView.setText(attachment.title);
		info.setOnClickListener(new AttachmentInfoClickListener(this, position));
		del.setOnClickListener(new AttachmentRemoveClickListener(this, position));
		return v;
	}
}
