/*
 * Drives setting and cancelling an alarm for a note. showDateTimePicker opens a two-page dialog
 * whose listeners write the chosen date and time into the shared calendar field, and
 * DoneButtonClickListener then calls scheduleAlarm with that calendar's millisecond time.
 * scheduleAlarm registers a wake-up broadcast to AlarmReceiver that carries the note's fields and
 * the password encrypted against a device identifier, marks the note enabled and stores it.
 * confirmCancel asks before handing the cancel to CancelAlarmConfirmListener. Every listener reads
 * this object's context, calendar, password or activity, so the constructor must set them before
 * any dialog is shown.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import java.util.Calendar;

class AlarmScheduler
{
	/**
	 * Used by the refresh runnables to reload the notes list after an alarm is set or cancelled.
	 */
	final MainActivity activity ;

	Context context ;
	/**
	 * Starts at the construction time and is changed in place by the date and time picker
	 * listeners, so it holds the last picked moment.
	 */
	Calendar calendar ;
	String password ;

	AlarmScheduler(MainActivity a,Context ctx, String psw)
	{
		activity = a ;
		context = ctx ;
		password = psw ;
		calendar = Calendar.getInstance() ;
	}

	void scheduleAlarm(long time,Note data)
	{
		String def ;
		// Takes the telephony device id when that service exists, or else the secure Android id.
		// CancelAlarmConfirmListener repeats the same choice, and both must produce the same key.
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(manager == null)
			def =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		else def = manager.getDeviceId() ;

		// the password travels with the alarm, encrypted against the device id
		def = new XorCipherWorker(256).encrypt(password, new String[]{def}) ;
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE) ;
		Intent data_intent = new Intent(context.getApplicationContext(), AlarmReceiver.class).putExtra("title", data.title).putExtra("date", data.date)
				.putExtra("data",data.data).putExtra("def",def) ;

		// The request code is the note's date string parsed as a long and cast to int, so only the
		// low 32 bits are kept; a non-numeric date throws NumberFormatException. Cancelling uses
		// the same code, and FLAG_UPDATE_CURRENT replaces the extras of an earlier alarm for the
		// same note.
		mgr.set(AlarmManager.RTC_WAKEUP,time,
				PendingIntent.getBroadcast(context.getApplicationContext(),(int)Long.parseLong(data.date),
						data_intent,PendingIntent.FLAG_UPDATE_CURRENT));

		data.enabled = "true" ;

		// Read from the calendar, which holds the same moment that DoneButtonClickListener passes
		// in as time.
		data.triggerTime = Long.toString(calendar.getTimeInMillis())  ;

		// The note is saved with the enabled flag and trigger time just set.
		new NoteDbHelper(context.getApplicationContext()).updateAlarmState(data,password) ;

	}

	void showDateTimePicker(Note item)
	{
		final Dialog dateTimeDialog = new Dialog(context) ;

		dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dateTimeDialog.setContentView(R.layout.all_date_time_picker);

		final DatePicker dtp_dp = (DatePicker) dateTimeDialog.findViewById(R.id.dtp_dp) ;
		final TimePicker dtp_tp = (TimePicker) dateTimeDialog.findViewById(R.id.dtp_tp) ;

		final Button dtp_bt_date = (Button) dateTimeDialog.findViewById(R.id.dtp_bt_date) ;
		final Button dtp_bt_time = (Button) dateTimeDialog.findViewById(R.id.dtp_bt_time) ;

		Button dtp_bt_cancel = (Button) dateTimeDialog.findViewById(R.id.dtp_bt_cancel) ;
		final Button dtp_bt_done = (Button) dateTimeDialog.findViewById(R.id.dtp_bt_done) ;

		final ViewFlipper dtp_vf = (ViewFlipper) dateTimeDialog.findViewById(R.id.dtp_vf) ;

		dtp_bt_date.setOnClickListener(new DateTabClickListener(this,dtp_vf,dtp_bt_date,dtp_bt_time,dtp_bt_done));
		dtp_bt_time.setOnClickListener(new TimeTabClickListener(this,dtp_vf,dtp_bt_time,dtp_bt_date,dtp_bt_done));

		dtp_bt_cancel.setOnClickListener(new DialogDismissListener(this,dateTimeDialog));
		dtp_bt_done.setOnClickListener(new DoneButtonClickListener(this,dtp_vf,dtp_bt_time,dtp_bt_date,dtp_bt_done,item,dateTimeDialog));

		// The date picker opens on the calendar's date, and its change listener moves the dialog
		// on to the time page.
		dtp_dp.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),new DatePickerChangeListener(this,dtp_bt_done,dtp_vf));
		dtp_tp.setOnTimeChangedListener(new TimePickerChangeListener(this));

		// The dialog always opens on the date page, with the date tab coloured as active.
		dtp_vf.setDisplayedChild(0);
		dtp_bt_date.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		dtp_bt_time.setTextColor(context.getResources().getColor(R.color.secondaryText));

		dtp_bt_done.setText("Set Time");

		dtp_dp.setSpinnersShown(true);

		dateTimeDialog.show();
	}

	/**
	 * The confirm button runs the cancel; the listener of the other button does nothing, so the
	 * alarm stays set.
	 */
	void confirmCancel(final Note item)
	{
		android.support.v7.a.af ab = new android.support.v7.a.af(context);
		ab.a("Confirmation") ;
		ab.b("Cancel Alarm ?") ;
		ab.a("Confirm",new CancelAlarmConfirmListener(this,item));

		ab.b("Cancel",new KeepAlarmListener(this));
		ab.b().show();
	}

}
