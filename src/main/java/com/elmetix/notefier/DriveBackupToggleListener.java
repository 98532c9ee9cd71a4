/*
 * Handles the Drive-backup switch when a network is present. It saves the state through
 * NoteDbHelper, enables sign-in or resets the account controls, then re-arms or cancels the daily
 * 4 AM SyncReceiver alarm. The alarm shares its request code and target with
 * AutoBackupToggleListener, so the two listeners control one alarm between them. Without a network
 * nothing changes, including the stored flag.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.Calendar;

class DriveBackupToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DriveBackup backup;

    DriveBackupToggleListener(DriveBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (backup.isNetworkAvailable()) {
            NoteDbHelper dbHelper = new NoteDbHelper(backup.getApplicationContext());
            dbHelper.setDriveBackupOn(isChecked);
            // Turning on enables only signInButton; every other control keeps its current state.
            if (isChecked) {
                backup.signInButton.setEnabled(true);
                Toast.makeText(backup.signInDifferentAccountButton.getContext(),
                        "Drive-Backup enabled.\nSign-in required.", Toast.LENGTH_SHORT).show();
            } else {
                // Turning off calls DriveBackup.apiClient.c(), disables every account control and
                // blanks the texts. This is the same reset SignInClickListener performs, except
                // that signInButton is also disabled here.
                DriveBackup.apiClient.c();
                backup.signInDifferentAccountButton.setEnabled(false);
                backup.signInButton.setEnabled(false);
                backup.deleteButton.setEnabled(false);
                backup.restoreButton.setEnabled(false);
                backup.backupButton.setEnabled(false);
                backup.syncSwitch.setEnabled(false);

                backup.emailText.setText("");
                backup.previousDeleteStatusText.setText("");
                backup.previousStatusText.setText("");
                backup.signInButton.setText("Sign-in");
                Toast.makeText(backup.signInDifferentAccountButton.getContext(),
                        "Drive-Backup disabled.", Toast.LENGTH_SHORT).show();
            }

            Calendar calendar = Calendar.getInstance();
            Calendar currentTime = Calendar.getInstance();
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
            // At 04:00 or later the date moves forward a day, so at 23:59 the trigger becomes
            // 04:00 tomorrow.
            if (currentHour >= 4) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, 4); // Next 4 AM.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Intent alarmIntent = new Intent(backup.getApplicationContext(), SyncReceiver.class);
            alarmIntent.putExtra("psw", backup.getIntent().getStringExtra("psw"));

            // Integer.parseInt throws NumberFormatException if DriveBackup.alarmRequestCode is not
            // a whole number, and that exception leaves onCheckedChanged.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(backup.getApplicationContext(),
                    Integer.parseInt(DriveBackup.alarmRequestCode), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) backup.getSystemService(Context.ALARM_SERVICE);

            // The alarm needs both this switch and syncSwitch on. With either one off the alarm is
            // cancelled, so switching Drive backup off also stops auto-backup.
            if (backup.syncSwitch.isChecked() && isChecked) {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                alarmManager.cancel(pendingIntent);
            }

            // This message reports whether the alarm was actually armed, not just this switch's
            // state.
            String message = backup.syncSwitch.isChecked() && isChecked ?
                    "Auto-Backup Enabled." : "Auto-Backup Disabled.";
            Toast.makeText(backup.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
