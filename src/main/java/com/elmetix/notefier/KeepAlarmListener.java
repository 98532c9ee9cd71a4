/*
 * Listener for the button that keeps the alarm; its onClick is empty, so the alarm and the note
 * stay unchanged.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class KeepAlarmListener implements DialogInterface.OnClickListener
{
	final AlarmScheduler owner ;

	KeepAlarmListener(AlarmScheduler owner)
	{
		this.owner = owner ;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i){}
}
