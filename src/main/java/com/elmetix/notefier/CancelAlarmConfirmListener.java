/*
 * Cancels a note's pending alarm when the user confirms, stores the note as disabled and reloads
 * the notes list shortly after. It rebuilds the PendingIntent that AlarmScheduler.scheduleAlarm
 * registered, using the owner's context, password and device-id choice, so that AlarmManager can
 * match and cancel it.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

class CancelAlarmConfirmListener implements DialogInterface.OnClickListener
{
	final AlarmScheduler owner ;

	final Note alarmItem ;

	CancelAlarmConfirmListener(AlarmScheduler owner,Note alarmItem)
	{
		this.owner = owner ;
		this.alarmItem = alarmItem ;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		String def = null ;
		TelephonyManager manager = (TelephonyManager) owner.context.getSystemService(Context.TELEPHONY_SERVICE);
		if(manager == null) def = Settings.Secure.getString(owner.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		else def = manager.getDeviceId() ;

		def = new XorCipherWorker(256).encrypt(owner.password, new String[]{def}) ;

		AlarmManager mgr = (AlarmManager) owner.context.getSystemService(Context.ALARM_SERVICE) ;

		// the intent must match the scheduled one for the cancel to find it
		Intent data = new Intent(owner.context.getApplicationContext(), AlarmReceiver.class).putExtra("title", alarmItem.title)
				.putExtra("date", alarmItem.date).putExtra("data",alarmItem.data).putExtra("def",def) ;

		// The request code is derived from the date exactly as in scheduling, and together with
		// the target receiver it identifies the alarm to cancel.
		mgr.cancel(PendingIntent.getBroadcast(owner.context.getApplicationContext(),(int)Long.parseLong(alarmItem.date)
				,data, PendingIntent.FLAG_UPDATE_CURRENT));

		// The text "null" is stored for trigger time and status, not a null reference.
		alarmItem.enabled = "false" ;
		alarmItem.triggerTime = "null" ;
		alarmItem.status = "null" ;
		new NoteDbHelper(owner.context).updateNote(alarmItem, owner.password) ;

		// Posts the reload to this thread's looper 75 ms later, after updateNote has returned.
		new Handler().postDelayed(new RefreshAfterCancelRunnable(this),75);

	}
}
