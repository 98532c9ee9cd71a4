/*
 * Turns host.results into list rows and attaches click listeners to each row's buttons. getCount
 * and getItem read the fragment's list directly, so the adapter keeps no list of its own. Note
 * rows show the title, the formatted creation time and an info button tinted by alarm and bookmark
 * state. Attachment rows show the title with info, extract and remove buttons, whose listeners get
 * only the position and look the entry up again in host.results when clicked.
 */
package com.elmetix.notefier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Adapter for the search results, which mixes two row kinds from host.results: type 1 rows are notes
 * and type 2 rows are archived attachments.
 */
class SearchResultAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    public ListEntry getEntry(int position)
    {
        return host.results.get(position);
    }
    @Override
    public int getCount() {
        return host.results.size();
    }
    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever entries before it are added or
        // removed.
        return position;
    }
    SearchResultAdapter(SearchFragment frag, Context c)
    {
        host=frag;
        context=c;
        inflater=LayoutInflater.from(c);
    }
    /**
     * The fragment whose results, password and activity every listener reaches through this
     * adapter.
     */
    final SearchFragment host;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(host.results.get(position).type==1)
        {
            final Note item= host.results.get(position).note;
            // A fresh row is inflated on each call from the layout that matches the entry type; a
            // type other than 1 or 2 skips both branches and returns convertView as passed in.
            convertView=inflater.inflate(R.layout.note_item,parent,false);
            TextView tv1, tv2;
            ImageButton info;
            tv1=(TextView)convertView.findViewById(R.id.ni_tv_1);
            tv2=(TextView)convertView.findViewById(R.id.ni_tv_2);
            info=(ImageButton) convertView.findViewById(R.id.ni_bt_info);
            Calendar calendar = Calendar.getInstance();
            // note.date holds epoch milliseconds as a decimal string; it is shown in the default
            // time zone in HH:mm:ss - dd/MM/yyyy form.
            calendar.setTimeInMillis(Long.parseLong(host.results.get(position).note.date));
            SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss - dd/MM/yyyy");
            tv1.setText(host.results.get(position).note.title);
            tv2.setText(""+sdf.format(calendar.getTime()));
            // Info button colour reflects active alarm and bookmark state
            if(host.results.get(position).note.enabled.equals("true") && host.results.get(position).note.label.equals("true") && Calendar.getInstance().getTimeInMillis()<Long.parseLong(host.results.get(position).note.triggerTime))
            {
                // First of four tints tested in order: active alarm and bookmarked, active alarm
                // only, enabled "false" and bookmarked, else off. For example, enabled "true" and
                // label "true" with a past triggerTime gets the off tint, because the third test
                // needs enabled "false".
                info.setColorFilter(context.getResources().getColor(R.color.noteBothColor));
            }
            else if(host.results.get(position).note.enabled.equals("true") && host.results.get(position).note.label.equals("false") && Calendar.getInstance().getTimeInMillis()<Long.parseLong(host.results.get(position).note.triggerTime))
            {
                info.setColorFilter(context.getResources().getColor(R.color.noteOnlyAlarmColor));
            }
            else if(host.results.get(position).note.enabled.equals("false") && host.results.get(position).note.label.equals("true"))
            {
                info.setColorFilter(context.getResources().getColor(R.color.noteOnlyBookmarkColor));
            }
            else
            {
                info.setColorFilter(context.getResources().getColor(R.color.noteBothOff));
            }
            // The info button opens the note menu and gets tv2 so Details can reuse the formatted
            // time; a tap elsewhere on the row opens the note.
            info.setOnClickListener(new ItemInfoClickListener(this,item,position,tv2));
            convertView.setOnClickListener(new SearchNoteClickListener(this,item,position));
        }
        else if(host.results.get(position).type==2)
        {
            convertView=inflater.inflate(R.layout.archive_item,parent,false);
            TextView title;
            ImageButton info;
            ImageButton extractButton;
            ImageButton removeButton;
            title=(TextView)convertView.findViewById(R.id.gv_tv_title);
            info=(ImageButton) convertView.findViewById(R.id.gv_bt_info);
            extractButton=(ImageButton) convertView.findViewById(R.id.gv_bt_download);
            removeButton=(ImageButton) convertView.findViewById(R.id.gv_bt_del);
            title.setText(host.results.get(position).attachment.title);
            info.setOnClickListener(new SearchFileInfoClickListener(this,position));
            extractButton.setOnClickListener(new AttachmentExtractClickListener(this,position));
            removeButton.setOnClickListener(new SearchFileRemoveClickListener(this,position));
        }
        return convertView;
    }
}
