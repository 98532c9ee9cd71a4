/*
 * Schedules a one-shot wakeup alarm for a note and records it in the database. The constructor
 * stores the context and password and captures a device identifier, falling back to the Android ID
 * when telephony offers none. scheduleAlarm sends the note's title, date and data to
 * AlarmReceiver, then marks the note enabled and saves its trigger time through NoteDbHelper.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Calendar;

class ReminderScheduler {

    Calendar calendar;
    Context context;
    String password;
    private String deviceId = "";


    ReminderScheduler(Context c,String psw) {
        context = c;
        password = psw;
        calendar = Calendar.getInstance();

        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getDeviceId() == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        } else deviceId = tm.getDeviceId();

    }

    void scheduleAlarm(long triggerTime, Note alarmItem) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class).putExtra("title", alarmItem.title).putExtra("date", alarmItem.date).putExtra("data",alarmItem.data);
        // The request code is the date cast to int, keeping only the low 32 bits.
        // FLAG_UPDATE_CURRENT makes a repeat call with the same code and intent reuse that
        // PendingIntent with the new extras.
        PendingIntent pIntent = PendingIntent.getBroadcast(context.getApplicationContext(), (int) Long.parseLong(alarmItem.date), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP takes triggerTime as wall-clock epoch milliseconds and wakes the device when
        // it fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pIntent);
        alarmItem.enabled = "true";
        alarmItem.triggerTime = Long.toString(triggerTime);
        NoteDbHelper dbHelper = new NoteDbHelper(context.getApplicationContext());
        dbHelper.updateNote(alarmItem, password);

    }

}
