/*
 * Cancels a note's scheduled alarm and clears its reminder fields when the dialog button is
 * pressed. It rebuilds a broadcast intent for AlarmReceiver and cancels the matching pending
 * alarm. It then writes the note back with the scheduler's password and asks the view screen to
 * reload.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Listener that cancels a reminder's alarm and marks it disabled
 */
class ReminderCancelListener implements DialogInterface.OnClickListener {
	final ViewNoteAlarmScheduler scheduler;
	final Note	alarm;
	
	ReminderCancelListener(ViewNoteAlarmScheduler scheduler, Note alarm) {
		this.scheduler = scheduler;
		this.alarm = alarm;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		TelephonyManager telmanager = (TelephonyManager) scheduler.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String id_string;
		// The device id, or ANDROID_ID when there is no telephony service, keys the encryption of
		// the password placed in the "def" extra.
		if (telmanager == null) {
			id_string = android.provider.Settings.Secure.getString(scheduler.context
					.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		} else {
			id_string = telmanager.getDeviceId();
		}
		XorCipherWorker wk = new XorCipherWorker(256);
		AlarmManager am = (AlarmManager) scheduler.context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i1 = new Intent(scheduler.context.getApplicationContext(),
				AlarmReceiver.class);
		i1.putExtra("title", alarm.title).putExtra("date", alarm.date)
				.putExtra("data", alarm.data)
				.putExtra("def", wk.encrypt(scheduler.password, new String[]{id_string}));
		am.cancel(PendingIntent.getBroadcast(scheduler.context.getApplicationContext(),
				(int) Long.parseLong(alarm.date), i1,
				PendingIntent.FLAG_UPDATE_CURRENT));
		alarm.enabled = "false";
		alarm.triggerTime = "null";
		alarm.status = "null";
		NoteDbHelper db = new NoteDbHelper(scheduler.context);
		db.updateNote(alarm, scheduler.password);
		scheduler.viewNote.loadNote();
	}
}
