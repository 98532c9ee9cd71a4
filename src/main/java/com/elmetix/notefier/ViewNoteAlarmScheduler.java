/*
 * Holds the state and steps for setting a note's alarm from the note screen. showDateTimePicker
 * builds a two-page date/time dialog whose listeners all write into the one shared calendar field,
 * and DoneClickListener finally calls scheduleAlarm with that calendar's time. scheduleAlarm
 * registers a wake-up broadcast to AlarmReceiver carrying the note's fields and a value derived
 * from the password, marks the note enabled and saves it. confirmCancel asks before handing
 * cancellation to ReminderCancelListener.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.a.af;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import java.util.Calendar;

class ViewNoteAlarmScheduler {
    final ViewNote viewNote;



    Context context;
    /**
     * Starts at the moment of construction and changes only through the picker listeners, so
     * reopening the picker on the same scheduler starts from the last picked date.
     */
    Calendar calendar;
    /**
     * Used both as the text run through XorCipherWorker.encrypt for the alarm and as the key
     * passed to NoteDbHelper when the alarm state is saved.
     */
    String password;

    ViewNoteAlarmScheduler (ViewNote viewNote,Context context, String password)
    {
        this.viewNote = viewNote;
        this.context = context;
        this.password = password;

         calendar     = Calendar.getInstance();
    }





    void scheduleAlarm(long time, Note note)
    {
        // device id, or the Android ID where there is no telephony service
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId            = telephonyManager == null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : telephonyManager.getDeviceId();

        XorCipherWorker cipher = new XorCipherWorker(256);
        AlarmManager alarmManager       = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The def extra holds password run through XorCipherWorker.encrypt, with the device
        // identifier as its one key, not the password as stored.
        Intent intent          = new Intent(context.getApplicationContext(),AlarmReceiver.class).putExtra("title",note.title).putExtra("date",note.date).putExtra("data",note.data).putExtra("def",cipher.encrypt(password,new String[]{deviceId}));
        // The request code is the note's date cast from long to int, keeping only its low 32 bits.
        // With FLAG_UPDATE_CURRENT, a second alarm for the same note updates the extras of the
        // existing PendingIntent, and set replaces the alarm tied to it.
        alarmManager.set(AlarmManager.RTC_WAKEUP,time,PendingIntent.getBroadcast(context.getApplicationContext(), (int) Long.parseLong(note.date) ,intent,PendingIntent.FLAG_UPDATE_CURRENT));
        // triggerTime is read from calendar, the same source DoneClickListener used for time, and
        // the note's enabled state and trigger are then saved with the password.
        note.enabled  = "true";
        note.triggerTime = Long.toString(calendar.getTimeInMillis());
        new NoteDbHelper(context.getApplicationContext()).updateAlarmState(note,password);

    }

     void showDateTimePicker (Note note)
    {

        // The dialog has no title bar and uses the all_date_time_picker layout; every view below
        // is looked up inside it.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.all_date_time_picker);

        DatePicker dp = (DatePicker)dialog.findViewById(R.id.dtp_dp);
        TimePicker tp = (TimePicker)dialog.findViewById(R.id.dtp_tp);

        Button dButton = (Button) dialog.findViewById(R.id.dtp_bt_date);
        Button tButton = (Button) dialog.findViewById(R.id.dtp_bt_time);
        Button cButton = (Button) dialog.findViewById(R.id.dtp_bt_cancel);
        Button doneButton = (Button) dialog.findViewById(R.id.dtp_bt_done);

        ViewFlipper flipper = (ViewFlipper)dialog.findViewById(R.id.dtp_vf);

        // The tab listeners and the action button share the flipper and the three buttons, so tab
        // colours and the action label stay in step with the page shown.
        dButton.setOnClickListener(new DateTabListener(this,flipper, dButton,tButton,doneButton));
        tButton.setOnClickListener(new TimeTabListener(this,flipper, tButton,dButton,doneButton));
        cButton.setOnClickListener(new ViewNotePickerCancelListener(this,dialog));

        doneButton.setOnClickListener(new DoneClickListener(this,flipper, dButton, tButton,doneButton,note,dialog));

        DatePicker.OnDateChangedListener dc = new DateChangedListener(this,doneButton,flipper);
        // init seeds the date picker from calendar and attaches the date listener in one call; the
        // time picker is not seeded, so calendar keeps its own hour and minute until a time is
        // picked.
        dp.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dc);
        tp.setOnTimeChangedListener(new TimeChangedListener(this));
        // The dialog opens on the date page with the same tab colours and Set Time label that
        // DateTabListener restores.
        flipper.setDisplayedChild(0);
        dButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        tButton.setTextColor(context.getResources().getColor(R.color.secondaryText));

        doneButton.setText("Set Time");
        dp.setSpinnersShown(true);

        dialog.show();
    }




    void confirmCancel(Note note)
    {
        // Confirm passes the note to ReminderCancelListener; Cancel goes to
        // ViewNoteKeepAlarmListener and leaves the alarm as it is.
        af b = new af(context);
        b.a("Confirmation");
        b.b("Cancel Alarm ?");
        b.a("Confirm",new ReminderCancelListener(this,note));
        b.b("Cancel",new ViewNoteKeepAlarmListener(this));
        b.b().show();

    }




















}
