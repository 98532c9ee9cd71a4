/*
 * Writes the picked hour and minute into the scheduler's shared calendar with seconds zeroed,
 * keeping the date already chosen.
 */
package com.elmetix.notefier;

import android.widget.TimePicker;

import java.util.Calendar;

class TimeChangedListener implements TimePicker.OnTimeChangedListener
{
    final ViewNoteAlarmScheduler scheduler;

    TimeChangedListener(ViewNoteAlarmScheduler scheduler)
    {
        this.scheduler = scheduler;
    }
    @Override
    public  void onTimeChanged (TimePicker tp,int hh,int mm)
    {
        scheduler.calendar.set(Calendar.HOUR_OF_DAY,hh);
        scheduler.calendar.set(Calendar.MINUTE,mm);
        scheduler.calendar.set(Calendar.SECOND,0);
        // If the result is now or earlier it is pushed two minutes ahead; for example, picking
        // 10:00 at 10:00:30 stores 10:02:00. The shift is applied once per change.
        if (scheduler.calendar.compareTo(Calendar.getInstance()) <= 0){
            scheduler.calendar.add(Calendar.MINUTE, 2);
        }
    }
}
