/*
 * Writes each hour and minute from the picker into the scheduler's shared calendar, with seconds
 * set to zero and the earlier date kept. Example: picking 09:05 at 09:05:30 gives 09:05:00, which
 * is not later than now, so the time becomes 09:07.
 */
package com.elmetix.notefier;

import android.widget.TimePicker;

import java.util.Calendar;

class TimePickerChangeListener implements TimePicker.OnTimeChangedListener
{
	final AlarmScheduler owner ;

	TimePickerChangeListener(AlarmScheduler owner)
	{
		this.owner = owner ;
	}
	@Override
	public void onTimeChanged(TimePicker view, int hour, int minute)
	{
		owner.calendar.set(Calendar.HOUR_OF_DAY,hour);
		owner.calendar.set(Calendar.MINUTE,minute);
		owner.calendar.set(Calendar.SECOND,0);
		// a time not in the future is pushed two minutes ahead
		if(owner.calendar.compareTo(Calendar.getInstance()) <= 0)
			owner.calendar.add(Calendar.MINUTE,2) ;
	}
}
