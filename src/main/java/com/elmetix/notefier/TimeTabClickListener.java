/*
 * Switches the date and time dialog to the time page. It shows flipper child 1, colours the time
 * tab as active and the date tab as secondary, and labels the done button "Done". Because
 * DoneButtonClickListener checks the displayed page, its next press then schedules the alarm.
 * DateTabClickListener makes the reverse change.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

class TimeTabClickListener implements View.OnClickListener
{
	final AlarmScheduler owner ;

	final ViewFlipper flipper ;
	final Button timeButton ;
	final Button dateButton ;
	final Button doneButton ;

	TimeTabClickListener(AlarmScheduler owner,ViewFlipper flipper,Button timeButton,Button dateButton,Button doneButton)
	{
		this.owner = owner ;
		this.flipper = flipper ;
		this.timeButton = timeButton ;
		this.dateButton = dateButton ;
		this.doneButton = doneButton ;
	}
	@Override
	public void onClick(View v)
	{
		flipper.setDisplayedChild(1);
		timeButton.setTextColor(owner.context.getResources().getColor(R.color.colorPrimaryDark));
		dateButton.setTextColor(owner.context.getResources().getColor(R.color.secondaryText));
		doneButton.setText("Done");
	}
}
