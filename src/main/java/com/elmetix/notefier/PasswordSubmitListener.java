/*
 * Checks a password typed into the boot-time dialog of OnBootService. Each press counts one try on
 * the service. If the count equals the stored maximum and the password is wrong, it wipes the
 * store and shows a system alert; on other wrong tries it saves and shows the count. A right
 * password resets the count, reschedules the stored alarms, sets a daily backup alarm when both
 * backup settings are on, and posts a notification.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

class PasswordSubmitListener implements View.OnClickListener
{
	final OnBootService service ;
	final NoteDbHelper store ;

	final EditText passwordField ;
	final TextView triesText ;

	PasswordSubmitListener(OnBootService service,NoteDbHelper store,EditText passwordField,TextView triesText)
	{
		this.service = service ;
		this.store = store ;
		this.passwordField = passwordField ;
		this.triesText = triesText ;
	}

	@Override
	public void onClick(View v)
	{

		service.tries++ ;
		// The test is for equality, so a count already past the maximum, for example 6 against a
		// maximum of 5, goes to the plain wrong-password branch.
		if (service.tries == store.getMaxTries() && !store.isBoundToDevice(passwordField.getText().toString()))
		{
			service.passwordDialog.dismiss();
			store.resetAll();

			AlertDialog.Builder builder = new AlertDialog.Builder(service.getApplicationContext()) ;
			builder.setTitle("Wiped!") ;
			builder.setMessage("Application-Data Wiped for safety.");
			builder.setPositiveButton("Exit", new WipeDialogListener(this));
			AlertDialog alert = builder.create() ;

			// shown from a service, so it needs a system window
			alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			alert.show() ;

		}
		else if(!store.isBoundToDevice(passwordField.getText().toString()))
		{
			// The count is saved to the store so it still holds after the service restarts.
			store.setTries(service.tries);
			triesText.setText("Tries : " + service.tries);
			Toast.makeText(service.getApplicationContext(), "Incorrect Password.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			//Setting up all alarms
				service.passwordDialog.dismiss();
				store.setTries(0);

				store.scheduleAlarms(passwordField.getText().toString());

				Calendar calendar = Calendar.getInstance();
				// Picks the next 04:00. At 03:59 that is today; at 04:00 or later it is tomorrow.
				if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 4) calendar.add(Calendar.DAY_OF_YEAR, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 4);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.MILLISECOND, 0);

				Intent syncIntent = new Intent(service.getApplicationContext(), SyncReceiver.class).putExtra("psw", passwordField.getText().toString());
				// The request code comes from DriveBackup.alarmRequestCode. With
				// FLAG_UPDATE_CURRENT, a repeat login updates the existing sync PendingIntent and
				// does not create a second one.
				PendingIntent syncAlarm = PendingIntent.getBroadcast(service.getApplicationContext(),
						Integer.parseInt(DriveBackup.alarmRequestCode), syncIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				AlarmManager mgr = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);

				// Repeats about every 24 hours from the chosen 04:00; inexact repeating lets the
				// system shift when it is delivered.
				if (store.isAutoBackupOn() && store.isDriveBackupOn())mgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), 24 * DateUtils.HOUR_IN_MILLIS, syncAlarm);

				android.support.v4.app.bp builder = new android.support.v4.app.bp(service.passwordDialog.getContext());
				builder.b(100);

				NotificationManager manager = (NotificationManager) service.passwordDialog.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

				builder.a("NoteFier");
				builder.b("Auto-Backup and Alarms Recreated.\n");

				builder.a(R.drawable.ic_stat_nfier);
				builder.a(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_launcher));
				builder.b(true);

				Intent loginIntent = new Intent(service.passwordDialog.getContext(), Login.class);

				// The current time in milliseconds, cast to int, serves as the request code here
				// and as the notification id below, so successive logins normally post separate
				// notifications.
				builder.a(PendingIntent.getActivity(service.passwordDialog.getContext(),(int)System.currentTimeMillis(),loginIntent,0));
				builder.a(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

				int notificationId = (int) System.currentTimeMillis();
				manager.notify(notificationId, builder.a());
		}
	}
}
