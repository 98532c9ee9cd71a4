/*
 * Feeds the editor's attachment grid from a list of Attachment objects, one cell per entry.
 * getView inflates a cell and shows the title. It also wires an info listener and a delete
 * listener to the cell, keyed by position; both reach back through this adapter to the editor and
 * the list.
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

class AttachmentAdapter extends BaseAdapter {

    final EditNote editNote;
    Context context;
    LayoutInflater inflater;
    /**
     * This is a raw list of Attachment objects; LoadNoteTask and RefreshAttachmentsTask pass
     * editNote.noteData.items itself.
     */
    ArrayList attachments;

    AttachmentAdapter(EditNote note,Context c,ArrayList a) {
        editNote = note;
        context = c;
        attachments = a;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads editNote.noteData.items, not the attachments field; with the shown callers both refer
     * to the same list.
     */
    public Attachment getAttachment(int index) {

        return (Attachment)editNote.noteData.items.get(index);

    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return getAttachment(position);
    }

    @Override
    public long getItemId(int position) { return 0;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call inflates a new cell.
        final View itemLayout  = inflater.inflate(R.layout.gridview_item,parent,false);
        TextView tv_Title      = (TextView) itemLayout.findViewById(R.id.gv_tv_title);
        ImageButton bt_Info    = (ImageButton) itemLayout.findViewById(R.id.gv_bt_info);
        ImageButton bt_Delete  = (ImageButton) itemLayout.findViewById(R.id.gv_bt_del);

        tv_Title.setText(((Attachment)attachments.get(position)).title);
        // The listeners capture position, so they act on whatever entry sits at that index when
        // clicked.
        bt_Info.setOnClickListener(new EditNoteAttachmentInfoClickListener(this,position));
        bt_Delete.setOnClickListener(new AttachmentDeleteClickListener(this,position));

        return itemLayout;

    }
}
