package com.elmetix.notefier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a note's alarm and opens the alarm screen for that note. After a reboot it starts
 * OnBootService, which asks for the password to re-create the alarms.
 */
public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The boot broadcast carries no note extras, so it must never reach the alarm screen
		// below.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
		{
			context.startService(new Intent(context, OnBootService.class).putExtra("code", "RECREATE_ALARMS"));
			// FLAG_ACTIVITY_NEW_TASK is needed below because a receiver has no activity task to
			// start from.
			return;
		}
		// The extras title, date, data and def are passed on to the alarm screen.
		context.startActivity(new Intent(context, AlarmDialog.class).putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
