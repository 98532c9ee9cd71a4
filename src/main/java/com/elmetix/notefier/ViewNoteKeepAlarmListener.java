/*
 * Its click handler has an empty body, so choosing it changes nothing, and the scheduler it holds
 * is never read.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * Dummy listener
 */
class ViewNoteKeepAlarmListener implements DialogInterface.OnClickListener {
	final ViewNoteAlarmScheduler scheduler;
	
	ViewNoteKeepAlarmListener(ViewNoteAlarmScheduler scheduler) {
		this.scheduler = scheduler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
