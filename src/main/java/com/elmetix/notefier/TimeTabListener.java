/*
 * Handles a press on the alarm dialog's time tab. It shows the flipper's time page (child 1),
 * highlights the time tab, greys the date tab and labels the action button Done.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

class TimeTabListener implements View.OnClickListener
{
    final ViewNoteAlarmScheduler scheduler;
    final ViewFlipper flipper;
    final Button timeButton;
    final Button dateButton;
    final Button doneButton;

    TimeTabListener(ViewNoteAlarmScheduler scheduler, ViewFlipper flipper, Button timeButton, Button dateButton, Button doneButton)
    {
      this.scheduler = scheduler;
      this.flipper   = flipper;
      this.timeButton= timeButton;
      this.dateButton= dateButton;
      this.doneButton= doneButton;
    }
    @Override
    public void onClick (View v)
    {
        // Child 1 is the time page, and the action button reads Done there, so the next press on
        // it schedules the alarm through DoneClickListener.
        flipper.setDisplayedChild(1);
        timeButton.setTextColor(scheduler.context.getResources().getColor(R.color.colorPrimaryDark));
        dateButton.setTextColor(scheduler.context.getResources().getColor(R.color.secondaryText));
        doneButton.setText("Done");
    }
}
