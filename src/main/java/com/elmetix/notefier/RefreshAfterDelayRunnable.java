/*
 * Reloads the main activity's notes, reached through the done listener's scheduler; it is posted
 * 75 ms after an alarm is set.
 */
package com.elmetix.notefier;

class RefreshAfterDelayRunnable implements Runnable
{
	final DoneButtonClickListener listener ;

	RefreshAfterDelayRunnable(DoneButtonClickListener listener)
	{
		this.listener=listener ;
	}
	@Override
	public void run()
	{
		listener.owner.activity.loadNotes();
	}
}
