/*
 * Handles the confirm button of the prompt that cancels a note's reminder from search results. It
 * rebuilds the broadcast PendingIntent from the note, the scheduler's context and its password,
 * and hands it to AlarmManager.cancel. It then clears the note's alarm fields, saves the note with
 * the password, and reloads the host's note lists.
 */
package com.elmetix.notefier;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * handler for cancel confirmation to remove a scheduled reminder.
 */
class CancelAlarmListener implements DialogInterface.OnClickListener {

    final SearchAlarmScheduler owner;
    final Note note;
    CancelAlarmListener(SearchAlarmScheduler owner, Note note) {

        this.owner=owner;
        this.note=note;
    }
    @Override
    public void onClick(DialogInterface di, int i) {

        // device id (Android id as fallback) is the key for the "def" extra,
        // so the intent matches the one the alarm was scheduled with
        TelephonyManager manager = (TelephonyManager) owner.context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceUid = (manager!=null)?manager.getDeviceId():Settings.Secure.getString(owner.context.getContentResolver(), Settings.Secure.ANDROID_ID);

        XorCipherWorker worker = new XorCipherWorker(256);

        AlarmManager alarmManager = (AlarmManager) owner.context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(owner.context.getApplicationContext(), AlarmReceiver.class)
                .putExtra("title", note.title)
                .putExtra("date", note.date)
                .putExtra("data", note.data)
                .putExtra("def", worker.encrypt(owner.password, new String[]{deviceUid}));

        // AlarmManager.cancel removes an alarm only when its PendingIntent has the same request
        // code and an equal intent. The request code is the note date cast to int, which keeps its
        // low 32 bits: 4294967297 becomes 1. Long.parseLong throws if the date is not numeric.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                owner.context.getApplicationContext(),
                (int)Long.parseLong(note.date),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);

        // The alarm fields are strings, so the "no alarm" state is written as the text "false" and
        // "null".
        note.enabled="false";
        note.triggerTime="null";
        note.status="null";

        //Update

        NoteDbHelper db = new NoteDbHelper(owner.context);
        db.updateNote(note, owner.password);
        ((MainActivity)owner.host.getActivity()).loadNotes();
        owner.host.setData(MainActivity.allNotes, MainActivity.archivedFiles);

    }
}
