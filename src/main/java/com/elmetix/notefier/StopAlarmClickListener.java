/*
 * Calls stop on the AlarmDialog's player first, then finish on the AlarmDialog itself.
 */
package com.elmetix.notefier;

import android.view.View;

/**
 * Stops alarm and closes dialog.
 */
class StopAlarmClickListener implements View.OnClickListener
{
	final AlarmDialog dialog;

	StopAlarmClickListener(AlarmDialog alarmDialog)
	{
		dialog = alarmDialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.player.stop();
		dialog.finish();
	}
}
