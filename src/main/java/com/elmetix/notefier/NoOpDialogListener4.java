package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * Dummy listener
 */
class NoOpDialogListener4 implements DialogInterface.OnClickListener {
	final AlarmScheduler3 f;
	
	NoOpDialogListener4(AlarmScheduler3 f) {
		this.f = f;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
