/*
 * Handles a press on the alarm dialog's date tab. It shows the flipper's date page (child 0),
 * highlights the date tab and greys the time tab.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

class DateTabListener implements View.OnClickListener
{
    final ViewNoteAlarmScheduler scheduler;
    final ViewFlipper flipper;
    final Button dateButton;
    final Button timeButton;
    final Button doneButton;

    DateTabListener(ViewNoteAlarmScheduler scheduler, ViewFlipper flipper, Button dateButton, Button timeButton, Button doneButton)
    {
        this.scheduler  = scheduler;
        this.flipper    = flipper;
        this.dateButton = dateButton;
        this.timeButton = timeButton;
        this.doneButton = doneButton;

    }

    @Override
    public void onClick (View v)
    {
        flipper.setDisplayedChild(0);
        dateButton.setTextColor(scheduler.context.getResources().getColor(R.color.colorPrimaryDark));
        timeButton.setTextColor(scheduler.context.getResources().getColor(R.color.secondaryText));
        // On the date page the action button reads Set Time, and DoneClickListener treats a press
        // there as a step to the time page rather than a commit.
        doneButton.setText("Set Time");
    }
}
