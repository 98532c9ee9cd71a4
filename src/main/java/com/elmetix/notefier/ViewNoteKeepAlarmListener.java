package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * Dummy listener
 */
class ViewNoteKeepAlarmListener implements DialogInterface.OnClickListener {
	final ViewNoteAlarmScheduler f;
	
	ViewNoteKeepAlarmListener(ViewNoteAlarmScheduler f) {
		this.f = f;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
