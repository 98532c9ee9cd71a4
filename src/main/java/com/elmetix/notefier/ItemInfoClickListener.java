/*
 * Builds the per-note menu opened from a note row's info button, choosing labels from the note's
 * current state. The entry order is fixed as bookmark toggle, alarm toggle, Edit, Delete, Details,
 * and ItemMenuClickListener dispatches on that index, so both have to change together. dateView is
 * the row's formatted creation-time TextView, kept so Details can reuse its text.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class ItemInfoClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final Note note;
    final int position;
    final TextView dateView;
    ItemInfoClickListener(SearchResultAdapter a, Note item, int pos, TextView dv)
    {
        adapter=a;
        note=item;
        position=pos;
        dateView=dv;
    }
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder=new AlertDialog.Builder(adapter.host.listView.getContext());
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(note.title);
        String[] options=new String[5];
        // label stores the bookmark flag as the string "true" or "false"; any other value shows
        // "Add Bookmark".
        if(note.label.equals("true"))
        {
            options[0]="Remove Bookmark";
        }
        else
        {
            options[0]="Add Bookmark";
        }
        // Uses the same active-alarm test as the row colour in SearchResultAdapter, so the menu label
        // matches the icon state.
        if(note.enabled.equals("true") && Calendar.getInstance().getTimeInMillis()<Long.parseLong(note.triggerTime))
        {
            options[1]="Cancel Alarm";
        }
        else
        {
            options[1]="Add Alarm";
        }
        options[2]="Edit";
        options[3]="Delete";
        options[4]="Details";
        builder.setItems(options,new ItemMenuClickListener(this,view));
        AlertDialog dialog=builder.create();
        dialog.show();
    }
}
