/*
 * Sets, picks or cancels a note's alarm from the search screen. showDateTimePicker opens a
 * two-page dialog whose listeners all share this object; its calendar field holds the construction
 * time and is the date the picker opens on. confirmCancelAlarm asks first before
 * CancelAlarmListener acts. scheduleAlarm registers a wakeup broadcast carrying the note's title,
 * date and data, saves the alarm state through NoteDbHelper, then reloads the notes and rebinds
 * the host's list.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import java.util.Calendar;

class SearchAlarmScheduler {
    final SearchFragment host;
    Context context;
    Calendar calendar;
    String password;

    SearchAlarmScheduler(SearchFragment caller, Context c, String p) {
        host = caller;
        context = c;
        password = p;
        calendar = Calendar.getInstance();
    }

    void scheduleAlarm(long t, Note note) {
        String deviceId = null;
        // The key is the telephony device id, or Settings.Secure.ANDROID_ID when no
        // TelephonyManager is returned.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null)
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        else
            deviceId = telephonyManager.getDeviceId();
        XorCipherWorker encryptor = new XorCipherWorker(256);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The password travels to the receiver encrypted with the device id
        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        intent.putExtra("title", note.title);
        intent.putExtra("date", note.date);
        intent.putExtra("data", note.data);
        intent.putExtra("def", encryptor.encrypt(password, new String[]{deviceId}));
        // The request code is the note's date cast from long to int, which keeps only the low 32
        // bits; for example 1500000000000 becomes 1056413696. Because the PendingIntent with the
        // same code and target is reused under FLAG_UPDATE_CURRENT, setting again replaces that
        // note's earlier alarm instead of adding a second one.
        alarmManager.set(AlarmManager.RTC_WAKEUP, t, PendingIntent.getBroadcast(context.getApplicationContext(), (int) Long.parseLong(note.date), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Alarm state is stored as strings: enabled "true" and triggerTime as calendar's millis in
        // decimal, the form that the adapter and menu parse with Long.parseLong to test for an
        // active alarm.
        note.enabled = "true";
        note.triggerTime = Long.toString(calendar.getTimeInMillis());
        NoteDbHelper noteDbHelper = new NoteDbHelper(context.getApplicationContext());
        noteDbHelper.updateAlarmState(note, password);
        ((MainActivity) host.getActivity()).loadNotes();
        host.setData(MainActivity.allNotes, MainActivity.archivedFiles);
    }

    void showDateTimePicker(final Note note) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.all_date_time_picker);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.dtp_dp);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.dtp_tp);
        final Button dateSel = (Button) dialog.findViewById(R.id.dtp_bt_date);
        final Button timeSel = (Button) dialog.findViewById(R.id.dtp_bt_time);
        Button cancel = (Button) dialog.findViewById(R.id.dtp_bt_cancel);
        final Button done = (Button) dialog.findViewById(R.id.dtp_bt_done);
        final ViewFlipper flipper = (ViewFlipper) dialog.findViewById(R.id.dtp_vf);
        dateSel.setOnClickListener(new SearchDateTabClickListener(this, flipper, dateSel, timeSel, done));
        timeSel.setOnClickListener(new FlipperNextListener(this, flipper, timeSel, dateSel, done));
        cancel.setOnClickListener(new SearchPickerCancelListener(this, dialog));
        done.setOnClickListener(new WizardNextListener(this, flipper, timeSel, dateSel, done, note, dialog));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // init seeds year, month (0-based, like Calendar.MONTH) and day from calendar and attaches
        // the change listener in one call.
        DatePicker.OnDateChangedListener lsn = new DateChangeListener(this, done, flipper);
        datePicker.init(year, month, day, lsn);
        timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
        // Opens on page 0, the date page, with the date tab highlighted and done labelled "Set
        // Time", the same state SearchDateTabClickListener restores.
        flipper.setDisplayedChild(0);
        dateSel.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        timeSel.setTextColor(context.getResources().getColor(R.color.secondaryText));
        done.setText("Set Time");
        datePicker.setSpinnersShown(true);
        dialog.show();
    }

    void confirmCancelAlarm(final Note note) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirmation");
        builder.setMessage("Cancel Alarm ?");
        builder.setPositiveButton("Confirm", new CancelAlarmListener(this, note));
        builder.setNegativeButton("Cancel", new SearchKeepAlarmListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
