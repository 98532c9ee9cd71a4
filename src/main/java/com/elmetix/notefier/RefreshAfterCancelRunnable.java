/*
 * Reloads the main activity's notes, reached through the cancel listener's scheduler; it is posted
 * after an alarm is cancelled.
 */
package com.elmetix.notefier;

class RefreshAfterCancelRunnable implements Runnable
{
	final CancelAlarmConfirmListener listener ;

	RefreshAfterCancelRunnable(CancelAlarmConfirmListener listener)
	{
		this.listener=listener ;
	}
	@Override
	public void run()
	{
		listener.owner.activity.loadNotes();
	}
}
