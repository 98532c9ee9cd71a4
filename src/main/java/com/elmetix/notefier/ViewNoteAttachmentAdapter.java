/*
 * Feeds the note screen's attachment grid from an unparameterised list of Attachment objects. Each
 * row shows the attachment's title with an info button and a download button, both bound to that
 * row's position. The ViewNote reference is kept so the row listeners and DownloadTask can reach
 * the screen and its note data.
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

class ViewNoteAttachmentAdapter extends BaseAdapter {
    final ViewNote note;
    Context context;

    /**
     * Raw list, so every element is cast to Attachment on read, and any other element type throws
     * ClassCastException there.
     */
    ArrayList attachments;
    LayoutInflater inflater;


     ViewNoteAttachmentAdapter (ViewNote note, Context context, ArrayList att)
    {
        this.note       = note;
        this.context    = context;
        this.attachments= att;

        inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public Attachment getAttachment (int index)
    {
        return (Attachment) attachments.get(index);
    }

    public int getCount ()
    {
        return attachments.size();
    }

    public Object getItem (int index)
    {
        return getAttachment(index);
    }

    public long getItemId (int index)
    {
        // Every row reports id 0, and BaseAdapter's default hasStableIds of false is not
        // overridden, so ids are not used to tell rows apart.
        return 0;
    }


    public View getView (int pos, View v, ViewGroup p)
    {
        // A fresh row is inflated on each call instead of reusing v. Inflating against p without
        // attaching lets the grid add the row itself while still applying p's layout params.
        View gv                             = inflater.inflate(R.layout.vn_gv_item,p,false);
        TextView fileTitle                  = (TextView)gv.findViewById(R.id.gv_tv_title);
        ImageButton b1                      = (ImageButton)gv.findViewById(R.id.gv_bt_info);
        ImageButton b2                      = (ImageButton)gv.findViewById(R.id.gv_bt_download);
        fileTitle.setText(((Attachment)attachments.get(pos)).title);
        // New listeners are created per row and capture pos, so a press always refers to the row's
        // position at the time it was built.
        b1.setOnClickListener(new InfoClickListener(this,pos));
        b2.setOnClickListener(new DownloadClickListener(this,pos));
        return gv;
    }


}
