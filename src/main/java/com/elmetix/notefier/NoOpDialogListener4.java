package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * Dummy listener
 */
class NoOpDialogListener4 implements DialogInterface.OnClickListener {
	final ViewNoteAlarmScheduler f;
	
	NoOpDialogListener4(ViewNoteAlarmScheduler f) {
		this.f = f;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
