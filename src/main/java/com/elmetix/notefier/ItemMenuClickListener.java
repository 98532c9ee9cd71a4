/*
 * Carries out the note menu choice picked in the dialog from ItemInfoClickListener, where i is the
 * entry index 0 to 4. Most branches first record the note's date and "notes" in the activity's
 * pendingAction, then change the note and reload, open another screen, or raise a follow-up
 * dialog. After the bookmark and alarm branches it calls loadNotes and then setData with
 * MainActivity's static lists.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.Calendar;

class ItemMenuClickListener implements DialogInterface.OnClickListener {
    final ItemInfoClickListener parent;
    final View view;
    ItemMenuClickListener(ItemInfoClickListener p,View v)
    {
        parent=p;
        view=v;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The new label is written to n, taken from copy(), while parent.note is still read for
        // the current value.
        final Note n=parent.note.copy();
        switch (i)
        {
            case 0:
                parent.adapter.host.activity.pendingAction[1] = parent.note.date;
                parent.adapter.host.activity.pendingAction[0] = "notes";
                // Only "true" becomes "false"; any other stored label, including "false", becomes
                // "true".
                if(parent.note.label.equals("true"))
                {
                    n.label="false";
                }
                else
                {
                    n.label="true";
                }
                UpdateNoteTask updateNoteTask=new UpdateNoteTask(parent.adapter.context,n,parent.adapter.host.password);
                parent.adapter.host.activity.loadNotes();
                parent.adapter.host.setData(MainActivity.allNotes,MainActivity.archivedFiles);
                break;
            case 1:
                parent.adapter.host.activity.pendingAction[1] = parent.note.date;
                parent.adapter.host.activity.pendingAction[0] = "notes";
                SearchAlarmScheduler scheduler=new SearchAlarmScheduler(parent.adapter.host,parent.adapter.host.listView.getContext(),parent.adapter.host.password);
                // Uses the same active-alarm test as the menu label: enabled is "true" and the
                // trigger time is still in the future. A past triggerTime counts as no alarm, so
                // the picker opens to set a new one.
                if(parent.note.enabled.equals("true") && Calendar.getInstance().getTimeInMillis()<Long.parseLong(parent.note.triggerTime))
                {
                    scheduler.confirmCancelAlarm(parent.note);
                }
                else
                {
                    scheduler.showDateTimePicker(parent.note);
                }
                // This reload runs right after the dialog is shown, not after the user answers it;
                // scheduleAlarm reloads again on its own once a time is set.
                parent.adapter.host.activity.loadNotes();
                parent.adapter.host.setData(MainActivity.allNotes,MainActivity.archivedFiles);
                break;
            case 2:
                parent.adapter.host.activity.pendingAction[1] = parent.note.date;
                parent.adapter.host.activity.pendingAction[0] = "notes";
                parent.adapter.host.activity.skipLock=true;
                Intent intent=new Intent(parent.adapter.context, EditNote.class);
                intent.putExtra("psw",parent.adapter.host.password);
                intent.putExtra("date",parent.adapter.host.results.get(parent.position).note.date);
                // EditNote receives the note's date string as its key and the password as "psw";
                // request code 3 marks this result for the activity.
                parent.adapter.host.activity.startActivityForResult(intent,3);
                break;
            case 3:
                // This branch only asks; the removal itself happens in
                // SearchNoteDeleteConfirmListener.
                AlertDialog.Builder builder=new AlertDialog.Builder(parent.adapter.context);
                String conf_msg="Delete "+parent.note.title+" ?";
                builder.setTitle(conf_msg);
                builder.setMessage("Press confirm to delete.");
                builder.setPositiveButton("Confirm",new SearchNoteDeleteConfirmListener(this));
                builder.setNegativeButton("Cancel",new SearchNoteDeleteCancelListener(this));
                AlertDialog dialog=builder.create();
                dialog.show();
                break;
            case 4:
                AlertDialog.Builder builder2=new AlertDialog.Builder(view.getContext());
                builder2.setTitle("Details");
                // The created text is read back from the row's date TextView, so it keeps the
                // HH:mm:ss - dd/MM/yyyy format; the attachment count is items.size().
                String det_msg="\nName : "+parent.note.title+"\n\nCreated : "+parent.dateView.getText()+"\n\nAttachments : "+parent.note.items.size();
                builder2.setMessage(det_msg);
                builder2.setPositiveButton("Ok",new DetailsOkListener(this));
                AlertDialog dialog2=builder2.create();
                dialog2.show();
                break;
        }
    }
}
