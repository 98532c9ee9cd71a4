package com.elmetix.notefier;

import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Context handler for selecting time.
 */
class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final SearchAlarmScheduler owner;

    TimeChangeListener(SearchAlarmScheduler owner) {

        this.owner=owner;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // put the selected time into the calendar
        owner.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        owner.calendar.set(Calendar.MINUTE, minute);
        // Seconds are zeroed so the alarm lands on the start of the minute; milliseconds are kept.
        owner.calendar.set(Calendar.SECOND, 0);

        // Pushed ahead only once: at 10:05:30, picking 10:05 gives 10:07:00, but 9:00 gives 9:02,
        // still past.
        if (owner.calendar.compareTo(Calendar.getInstance()) <= 0) {
            // not in the future: move it 2 minutes ahead
         owner.calendar.add(Calendar.MINUTE,2);
        }

    }

}
