/*
 * Backs the notes list. Each row shows a note's title, its creation time formatted from the
 * millisecond date string, and an info button tinted by bookmark and alarm state. Tapping the row
 * opens the note through NoteClickListener, and the info button opens the options menu through
 * NoteOptionsClickListener. Both listeners get this adapter, the Note and its index, and reach
 * MainActivity and the password through the adapter.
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
import java.util.ArrayList;
import java.util.Calendar;

class NoteAdapter extends BaseAdapter{
    final MainActivity activity;
    LayoutInflater inflater;
    /**
     * Raw list that is cast to Note on every read.
     */
    ArrayList notes;
    Context context;
    String password;
   NoteAdapter(MainActivity activity, Context context, String password, ArrayList notes)
    {
        this.activity=activity;
        this.notes=notes;
        this.context=context;
        this.password=password;
        inflater=LayoutInflater.from(context);
    }
    public Note getNote(int position){return (Note)notes.get(position);}
    public int getCount(){return notes.size();}
    public Object getItem (int i)
    {
        return getNote(i);
    }
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Note note = (Note) notes.get(position);

        View view;
        // A new row is inflated on every call, and convertView is not reused.
        view=inflater.inflate(R.layout.note_item,parent,false);
        TextView title=(TextView)view.findViewById(R.id.ni_tv_1);
        TextView date=(TextView)view.findViewById(R.id.ni_tv_2);
        ImageButton info=(ImageButton)view.findViewById(R.id.ni_bt_info);

        Calendar cal=Calendar.getInstance();
        // date holds epoch milliseconds as text, so a non-numeric value throws
        // NumberFormatException here.
        cal.setTimeInMillis(Long.parseLong(note.date));

        // 24-hour time, then day, month and four-digit year, with " - " between the two parts.
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss - dd/MM/yyyy");
        title.setText(note.title);
        date.setText(sdf.format(cal.getTime())+"");

        // Tint the info button by bookmark and pending alarm state
        if (note.enabled.equals("true") && note.label.equals("true") && Calendar.getInstance().getTimeInMillis()<Long.parseLong(note.triggerTime)){
            info.setColorFilter(context.getResources().getColor(R.color.noteBothColor));
        }
        else if (note.enabled.equals("true") && note.label.equals("false") && Calendar.getInstance().getTimeInMillis()<Long.parseLong(note.triggerTime)) {
            info.setColorFilter(context.getResources().getColor(R.color.noteOnlyAlarmColor));
        }
        else if (note.enabled.equals("false") && note.label.equals("true")) {
            info.setColorFilter(context.getResources().getColor(R.color.noteOnlyBookmarkColor));
        }
        else
        {
            // Also reached by a bookmarked note whose enabled alarm time has passed, because the
            // bookmark branch needs enabled to be "false".
            info.setColorFilter(context.getResources().getColor(R.color.noteBothOff));
        }
        info.setOnClickListener(new NoteOptionsClickListener(this,note,position,date));
        view.setOnClickListener(new NoteClickListener(this,note,position));
        return view;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
