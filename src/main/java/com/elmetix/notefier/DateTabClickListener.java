/*
 * Switches the date and time dialog back to the date page. It shows flipper child 0, colours the
 * date tab as active and the time tab as secondary, and labels the done button "Set Time". The
 * next press of that button then moves to the time page instead of scheduling.
 * TimeTabClickListener makes the mirror-image change.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

class DateTabClickListener implements View.OnClickListener
{
	final AlarmScheduler owner ;

	final ViewFlipper flipper ;
	final Button dateButton ;
	final Button timeButton ;
	final Button doneButton ;

	DateTabClickListener(AlarmScheduler owner,ViewFlipper flipper,Button dateButton ,Button timeButton, Button doneButton)
	{
		this.owner = owner ;
		this.flipper = flipper ;
		this.dateButton = dateButton ;
		this.timeButton = timeButton ;
		this.doneButton = doneButton ;
	}
	@Override
	public void onClick(View v)
	{
		flipper.setDisplayedChild(0);
		dateButton.setTextColor(owner.context.getResources().getColor(R.color.colorPrimaryDark));
		timeButton.setTextColor(owner.context.getResources().getColor(R.color.secondaryText));
		doneButton.setText("Set Time");
	}
}
