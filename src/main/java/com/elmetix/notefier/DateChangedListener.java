/*
 * Copies a date picked in the alarm dialog into the scheduler's shared calendar, then moves the
 * dialog straight to its time page and relabels the action button Done.
 */
package com.elmetix.notefier;

import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ViewFlipper;

import java.util.Calendar;

class DateChangedListener implements DatePicker.OnDateChangedListener
{
    final ViewNoteAlarmScheduler scheduler;
    final Button doneButton;
    final ViewFlipper flipper;

    DateChangedListener(ViewNoteAlarmScheduler scheduler, Button doneButton, ViewFlipper flipper)
    {
        this.scheduler = scheduler;
        this.doneButton = doneButton;
        this.flipper = flipper;
    }

    @Override
    public void onDateChanged (DatePicker dp, int year, int month, int day)
    {
        // Only year, month and day are written, so the hour and minute already in the calendar
        // survive. The picker's month is zero-based, which matches Calendar.MONTH.
        scheduler.calendar.set(Calendar.YEAR, year);
        scheduler.calendar.set(Calendar.MONTH,month);
        scheduler.calendar.set(Calendar.DAY_OF_MONTH,day);
        doneButton.setText("Done");
        flipper.setDisplayedChild(1);
    }
}
