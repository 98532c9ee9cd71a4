/*
 * Copies each date picked in the alarm dialog into the scheduler's shared calendar, keeping the
 * time fields already there. It then shows the flipper's second page and relabels the done button
 * Done.
 */
package com.elmetix.notefier;

import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ViewFlipper;

import java.util.Calendar;

/**
 * Context handler for selecting date.
 */
class DateChangeListener implements DatePicker.OnDateChangedListener {

    final SearchAlarmScheduler owner;
    final Button doneButton;
    final ViewFlipper flipper;

    DateChangeListener(SearchAlarmScheduler owner, Button doneButton, ViewFlipper flipper) {

        this.owner=owner;
        this.doneButton=doneButton;
        this.flipper=flipper;

    }
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // put the selected date data into a Calendar instance
        owner.calendar.set(Calendar.YEAR, year);
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged: January is 0.
        owner.calendar.set(Calendar.MONTH, monthOfYear);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        doneButton.setText("Done");
        flipper.setDisplayedChild(1);
    }
}
