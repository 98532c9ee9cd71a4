/*
 * Handles the done button in two steps, chosen by the page the flipper shows. On the date page it
 * moves to the time page and restyles the tabs. On the time page it schedules the alarm at the
 * calendar's current time, closes the dialog and reloads the notes 75 ms later.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

class DoneButtonClickListener implements View.OnClickListener
{
	final AlarmScheduler owner ;

	final ViewFlipper flipper ;
	final Button timeButton ;
	final Button dateButton ;
	final Button doneButton ;

	final Note alarmItem ;
	final Dialog dialog ;

	DoneButtonClickListener(AlarmScheduler owner,ViewFlipper flipper,Button timeButton,Button dateButton,Button doneButton,Note alarmItem,Dialog dialog)
	{
		this.owner = owner ;
		this.flipper = flipper ;
		this.timeButton = timeButton ;
		this.dateButton = dateButton ;
		this.doneButton = doneButton ;
		this.alarmItem = alarmItem ;
		this.dialog = dialog ;
	}
	@Override
	public void onClick(View v)
	{
		if(flipper.getDisplayedChild() == 0)
		{
			flipper.setDisplayedChild(1);
			timeButton.setTextColor(owner.context.getResources().getColor(R.color.colorPrimaryDark));
			dateButton.setTextColor(owner.context.getResources().getColor(R.color.secondaryText));
			doneButton.setText("Done");
		}
		else
		{
			// The calendar holds what the picker listeners wrote; if the time picker was never
			// touched, the time of day is still the one from when the scheduler was created.
			owner.scheduleAlarm(owner.calendar.getTimeInMillis(),alarmItem);

			dialog.dismiss();

			new Handler().postDelayed(new RefreshAfterDelayRunnable(this),75);

		}
	}
}
