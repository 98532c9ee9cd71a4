/*
 * Broadcast receiver that starts a Drive backup when both the auto-backup and Drive backup flags
 * are on. onReceive keeps the intent and context, holds a partial wake lock if the screen is off,
 * builds the client with this object registered for both callback types, and builds a notification
 * with "Backup started." and a PendingIntent for Login; it posts the notification and calls
 * apiClient.b() only when both flags are set. a(Bundle) reads the root folder and starts
 * SyncBackupTask, a(ConnectionResult) replaces the notification with a "Login Error." one, and
 * both it and a(int) release a held wake lock.
 */
package com.elmetix.notefier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.google.android.gms.common.ConnectionResult;

public class SyncReceiver extends BroadcastReceiver implements com.google.android.gms.common.api.s, com.google.android.gms.common.api.t
{
	/**
	 * Kept from onReceive for a(Bundle), which gets no context of its own.
	 */
	private Context context;
	com.google.android.gms.common.api.q apiClient;
	/**
	 * Null when the screen was on at receive time; every release checks that it is non-null and
	 * held, so a second release is skipped.
	 */
	PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;
	Notification notification;
	NotificationManager notificationManager;
	android.support.v4.app.bp notificationBuilder;
	/**
	 * Set in a(Bundle) from apiClient before SyncBackupTask is started.
	 */
	com.google.android.gms.drive.l rootFolder;
	Intent intent;

	@Override
	public void a(ConnectionResult result)
	{
		// alarmRequestCode is a String used as the notification tag and, parsed, as its id, so it
		// must hold a valid integer or parseInt throws.
		notificationManager.cancel(Integer.parseInt(DriveBackup.alarmRequestCode));
		notification = notificationBuilder.b("Login Error.").a(false).a();
		// Notifying again under the same tag and id replaces the "Backup started." notification
		// posted in onReceive.
		notificationManager.notify(DriveBackup.alarmRequestCode, Integer.parseInt(DriveBackup.alarmRequestCode), notification);
		if (wakeLock != null && wakeLock.isHeld())
		{
			wakeLock.release();
		}
	}

	@Override
	public void a(int cause)
	{
		if (wakeLock != null && wakeLock.isHeld())
		{
			wakeLock.release();
		}
	}

	@Override
	public void a(Bundle connectionHint)
	{
		// The backup task still checks that auto-backup and Drive backup are on when the connection arrives.
		rootFolder = com.google.android.gms.drive.a.h.b(apiClient);
		if (new NoteDbHelper(context.getApplicationContext()).isAutoBackupOn() && new NoteDbHelper(context.getApplicationContext()).isDriveBackupOn())
		{
			new SyncBackupTask(this, context.getApplicationContext()).execute(new Void[0]);
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent)
	{
		this.intent = intent;
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The wake lock is taken only when the screen is off; a partial lock keeps the CPU running
		// without turning the screen on.
		if (!powerManager.isScreenOn())
		{
			// The lock's tag is alarmRequestCode, the same string used for the notification.
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DriveBackup.alarmRequestCode);
			wakeLock.acquire();
		}
		apiClient = new com.google.android.gms.common.api.r(context.getApplicationContext())
				.a((com.google.android.gms.common.api.t) this)
				.a((com.google.android.gms.common.api.s) this)
				.a(com.google.android.gms.drive.a.f)
				.a(com.google.android.gms.drive.a.c)
				.b();
		// The notification's PendingIntent uses request code 1 and FLAG_ONE_SHOT, so its Login
		// intent can be sent only once.
		notificationBuilder = new android.support.v4.app.bp(context.getApplicationContext())
				.a("NoteFier")
				.b("Backup started.")
				.a(R.drawable.ic_stat_nfier)
				.a(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
				.a(0xff0000ff, 1000, 1000)
				.a(new long[]{0, 100, 200, 300})
				.a(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.b(true)
				.a(true)
				.a(PendingIntent.getActivity(context.getApplicationContext(), 1, new Intent(context.getApplicationContext(), Login.class), PendingIntent.FLAG_ONE_SHOT));
		notification = notificationBuilder.a();
		// The notification is posted and the client is connected only when both flags are set.
		// Otherwise the built client is never connected, so no callback would release the wake lock.
		if (new NoteDbHelper(context.getApplicationContext()).isAutoBackupOn() && new NoteDbHelper(context.getApplicationContext()).isDriveBackupOn())
		{
			// Posted under tag alarmRequestCode with the same string parsed as id;
			// a(ConnectionResult) uses this pair again.
			notificationManager.notify(DriveBackup.alarmRequestCode, Integer.parseInt(DriveBackup.alarmRequestCode), notification);
			apiClient.b();
		}
		else if (wakeLock != null && wakeLock.isHeld())
		{
			wakeLock.release();
		}
	}
}
