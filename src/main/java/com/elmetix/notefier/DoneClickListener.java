/*
 * Drives the alarm dialog's action button as a two-step control. On the date page it advances to
 * the time page. On the time page it schedules the alarm from the scheduler's shared calendar,
 * closes the dialog and reloads the note screen.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

class DoneClickListener implements View.OnClickListener
{
    final ViewNoteAlarmScheduler scheduler;
    final ViewFlipper flipper;
    final Button dateButton;
    final Button timeButton;
    final Button doneButton;
    final Note note;
    final Dialog dialog;


    DoneClickListener(ViewNoteAlarmScheduler scheduler, ViewFlipper flipper, Button dateButton, Button timeButton, Button doneButton, Note note, Dialog dialog)
    {
     this.scheduler = scheduler;
     this.flipper = flipper;
     this.dateButton = dateButton;
     this.timeButton = timeButton;
     this.doneButton = doneButton;
     this.note = note;
     this.dialog = dialog;
    }

    @Override
    public void onClick (View v)
    {
        // Child 0 is the date page; a press there only advances to child 1 and schedules nothing.
        if (flipper.getDisplayedChild()==0)
        {
            flipper.setDisplayedChild(1);
            dateButton.setTextColor(scheduler.context.getResources().getColor(R.color.colorPrimaryDark));
            timeButton.setTextColor(scheduler.context.getResources().getColor(R.color.secondaryText));
            doneButton.setText("Done");
        }
        else
        {
            // scheduleAlarm saves the enabled state and trigger time before the dialog closes and
            // loadNote runs, so the reload reads the updated alarm.
            scheduler.scheduleAlarm(scheduler.calendar.getTimeInMillis(), note);
            dialog.dismiss();
            scheduler.viewNote.loadNote();
        }
    }
}
