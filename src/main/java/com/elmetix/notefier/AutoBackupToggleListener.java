/*
 * Handles the auto-backup switch when DriveBackup reports a network: it saves the new state
 * through NoteDbHelper, then arms or cancels a daily broadcast to SyncReceiver at the next 4 AM.
 * Without a network nothing happens, and even the saved flag stays as it was. The alarm is armed
 * only when mainSwitch is also on; in every other case the matching PendingIntent is cancelled.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.Calendar;

class AutoBackupToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DriveBackup backup;

    AutoBackupToggleListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (backup.isNetworkAvailable()) {
            NoteDbHelper dbHelper = new NoteDbHelper(backup.getApplicationContext());
            dbHelper.setAutoBackupOn(checked);

            Calendar calendar = Calendar.getInstance();
            Calendar currentTime = Calendar.getInstance();
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);

            // From 04:00 onward today's 4 AM has already passed, so the date moves forward a day.
            // At 15:20 the trigger becomes 04:00 tomorrow; at 02:10 it stays 04:00 today.
            if (currentHour >= 4) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            calendar.set(Calendar.HOUR_OF_DAY, 4); // Next 4 AM.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent alarmIntent = new Intent(backup.getApplicationContext(), SyncReceiver.class);
            // Passes on the password from the launching intent, so the receiver gets it under the
            // same "psw" key.
            alarmIntent.putExtra("psw", backup.getIntent().getStringExtra("psw"));

            // Uses the same request code and the same SyncReceiver target as
            // DriveBackupToggleListener, so a cancel in either listener removes an alarm armed by
            // the other.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(backup.getApplicationContext(),
                    Integer.parseInt(DriveBackup.alarmRequestCode), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) backup.getSystemService(Context.ALARM_SERVICE);

            if (backup.mainSwitch.isChecked() && checked) {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                alarmManager.cancel(pendingIntent);
            }

            // The message follows only the switch's new state, not whether an alarm was actually
            // armed.
            String message = checked ?
                    "Auto-Backup Enabled." : "Auto-Backup Disabled.";
            Toast.makeText(backup.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
