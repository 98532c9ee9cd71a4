/*
 * Carries out the choice from a note's options menu, where which is the index of the chosen entry.
 * Bookmark toggling and deletion reload MainActivity's lists through a Runnable posted 75 ms
 * later. The alarm entry hands over to AlarmScheduler, Edit starts EditNote for a result, and
 * Details shows a dialog. Every entry except Details first writes the note's date and the "notes"
 * kind into the activity's pendingAction slots.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.Calendar;

class NoteOptionsDialogListener implements DialogInterface.OnClickListener{
    final NoteOptionsClickListener parent;
    final View view;
    NoteOptionsDialogListener(NoteOptionsClickListener parent,View view){
        this.parent=parent;
        this.view=view;
    }
    public void onClick(DialogInterface p1, int which) {
        // The label is flipped on the result of copy() rather than on the note itself, and that
        // result is what goes to UpdateNoteTask.
        Note temp = parent.note.copy();
        switch(which)
        {
            case 0:
                parent.adapter.activity.pendingAction[1]=parent.note.date;
                parent.adapter.activity.pendingAction[0]="notes";
                if (parent.note.label.equals("true"))
                {
                    temp.label="false";
                }
                else
                {
                    temp.label="true";

                }
                new UpdateNoteTask(parent.adapter.context,temp,parent.adapter.password);
                android.os.Handler bookHandler=new android.os.Handler();
                bookHandler.postDelayed(new NoteBookmarkRefresher(this),75);
                break;
            case 1:
                parent.adapter.activity.pendingAction[1]=parent.note.date;
                parent.adapter.activity.pendingAction[0]="notes";
                AlarmScheduler alarm=new AlarmScheduler(parent.adapter.activity,parent.adapter.activity.viewPager.getContext(),parent.adapter.activity.getIntent().getStringExtra("psw"));
                // This is the same pending-alarm test that set the menu label. When it holds, the
                // entry read Cancel Alarm, so a cancel is confirmed; otherwise a date and time
                // picker sets a new alarm.
                if (parent.note.enabled.equals("true") && Calendar.getInstance().getTimeInMillis()<Long.parseLong(parent.note.triggerTime)) {
                    alarm.confirmCancel(parent.note);
                }
                else
                    alarm.showDateTimePicker(parent.note);
                break;
            case 2:
                parent.adapter.activity.pendingAction[1]=parent.note.date;
                parent.adapter.activity.pendingAction[0]="notes";
                parent.adapter.activity.skipLock=true;
                // Uses request code 3, whereas opening a note for viewing uses 2.
                parent.adapter.activity.startActivityForResult(new Intent(parent.adapter.activity.getApplicationContext(),EditNote.class).putExtra("psw",parent.adapter.activity.getIntent().getStringExtra("psw")).putExtra("date",((Note)parent.adapter.notes.get(parent.position)).date),3);
                break;
            case 3:
                parent.adapter.activity.pendingAction[1]=parent.note.date;
                parent.adapter.activity.pendingAction[0]="notes";
                AlertDialog.Builder afa2=new AlertDialog.Builder(parent.adapter.context);
                afa2.setTitle("Delete "+parent.note.title+" ?");
                afa2.setMessage("Press confirm to delete.");
                afa2.setPositiveButton("Confirm",new NoteDeleteConfirmListener(this));
                afa2.setNegativeButton("Cancel",new NoteDeleteCancelListener(this));
                afa2.create().show();
                break;
            case 4:
                AlertDialog.Builder afa=new AlertDialog.Builder(view.getContext());
                afa.setTitle("Details");
                // Created shows the text already formatted in the row's date view, and Attachments
                // is the size of the note's items list.
                afa.setMessage("\nName : "+parent.note.title+"\n\nCreated : "+parent.dateView.getText()+"\n\nAttachments : "+parent.note.items.size());
                afa.setPositiveButton("Ok",new NoteDetailsOkListener(this));
                afa.create().show();
                break;
        }
    }
}
