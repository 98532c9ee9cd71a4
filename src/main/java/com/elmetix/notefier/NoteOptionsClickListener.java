/*
 * Opens the options menu for one note, titled with its title. Its five entries keep fixed
 * positions, which NoteOptionsDialogListener switches on: bookmark, alarm, Edit, Delete and
 * Details.
 */
package com.elmetix.notefier;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class NoteOptionsClickListener implements View.OnClickListener{
    final NoteAdapter adapter;
    final Note note;
    final int position;
    final TextView dateView;
    NoteOptionsClickListener(NoteAdapter adapter,Note note,int position,TextView dateView){
        this.adapter=adapter;
        this.note=note;
        this.position=position;
        this.dateView=dateView;
    }
    public void onClick(View view)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(adapter.activity.tabLayout.getContext());
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(note.title);
        String[] dialogItems=new String[5];
        // Only the first two labels change. The bookmark entry reads Remove or Add depending on
        // label, and the alarm entry reads Cancel while an enabled alarm is still later than now,
        // otherwise Add.
        if (note.label.equals("true")){dialogItems[0]="Remove Bookmark";}
        else{dialogItems[0]="Add Bookmark";}
        if (note.enabled.equals("true") && Calendar.getInstance().getTimeInMillis()<Long.parseLong(note.triggerTime)) {dialogItems[1]="Cancel Alarm";}
        else{dialogItems[1]="Add Alarm";}
        dialogItems[2]="Edit";
        dialogItems[3]="Delete";
        dialogItems[4]="Details";

        builder.setItems(dialogItems,new NoteOptionsDialogListener(this,view));
        builder.create().show();
    }
}
