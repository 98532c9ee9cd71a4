/*
 * Copies each date the picker reports into the scheduler's shared calendar and leaves its time of
 * day unchanged. It then moves the dialog to the time page and relabels the done button "Done".
 * The picker's zero-based month matches Calendar.MONTH directly.
 */
package com.elmetix.notefier;

import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ViewFlipper;

import java.util.Calendar;

class DatePickerChangeListener implements DatePicker.OnDateChangedListener
{
	final AlarmScheduler owner ;

	final Button button ;
	final ViewFlipper flipper ;

	DatePickerChangeListener(AlarmScheduler owner,Button button,ViewFlipper flipper)
	{
		this.owner = owner ;
		this.button = button ;
		this.flipper = flipper ;
	}
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		owner.calendar.set(Calendar.YEAR,year);
		owner.calendar.set(Calendar.MONTH,monthOfYear);
		owner.calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
		button.setText("Done");
		flipper.setDisplayedChild(1);
	}
}
