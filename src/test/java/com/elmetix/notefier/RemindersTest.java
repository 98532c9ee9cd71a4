/*
 * Robolectric tests for note reminders, set and cancelled from the main list's row menu, the
 * search list's row menu and ViewNote's options, then fired and recreated after a reboot. Most
 * tests store a note under the fixed key DATE with password PW, log in, and use the date-and-time
 * picker dialog through pick. Scheduled alarms are read back from the shadow AlarmManager, and
 * theAlarm checks that the single alarm targets AlarmReceiver and that its time matches what the
 * store holds. The boot tests send the boot broadcast, run OnBootService by hand and answer its
 * password prompt. The last test recreates alarms through the main screen's result from Setting.
 */
package com.elmetix.notefier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;

/** Reminders scheduled and cancelled from the three menus, firing, and re-created after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * DATE is the fixed key of the note most tests store, and loadNote uses it to reload that
     * note.
     */
    private static final String PW = "pw", DATE = "1700000000000";

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE));
    }

    /** A note in the store (alarm set for trigger when enabled), then the login. */
    private static ActivityController<MainActivity> mainWith(String enabled, long trigger) {
        // The note is stored after the password is set and before login, so the login sees it
        // already in the list.
        AppDriver.device();
        AppDriver.createPassword(PW);
        note(DATE, enabled, trigger);
        return AppDriver.login(PW, null);
    }

    private static void note(String date, String enabled, long trigger) {
        Note note = new Note();
        note.date = date;
        note.title = "Groceries";
        note.data = "milk";
        note.label = "false";
        note.enabled = enabled;
        // The trigger time is stored as a string of milliseconds, and 0 is used when no alarm is
        // set.
        note.triggerTime = Long.toString(trigger);
        note.status = "null";
        new NoteDbHelper(AppDriver.app()).insertNote(note, PW);
    }

    private static Note stored() {
        return new NoteDbHelper(AppDriver.app()).loadNote(DATE, PW);
    }

    /** Taps the first row's menu button in a list, then the menu's alarm item; returns its label. */
    private static String alarmMenu(View list) {
        list.findViewById(R.id.ni_bt_info).performClick();
        AppDriver.idle();
        // The label of entry 1 is read before choosing it, because it reads "Add Alarm" or "Cancel
        // Alarm" depending on whether the note's alarm is on.
        String label = ((AlertDialog) AppDriver.dialog()).getListView().getAdapter().getItem(1).toString();
        AppDriver.choose(1);
        return label;
    }

    /** The dialog on screen that shows the view (the search menu's reload puts a progress dialog over it). */
    private static Dialog showing(int id) {
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The last shown dialog holding the view wins, so a progress dialog stacked over the
            // picker or confirmation is skipped.
            if (shown.isShowing() && shown.findViewById(id) != null) found = shown;
        }
        return found;
    }

    /** On the picker: a date (by the date page, which moves on to the time page) or "Set Time", a time (spun past it and back), Done. */
    private static void pick(Calendar day, int hour, int minute) {
        Dialog picker = showing(R.id.dtp_dp);
        // With a day, updating the date page moves the picker on to the time page; without one,
        // the first Done press does that and keeps today's date.
        if (day != null) {
            ((DatePicker) picker.findViewById(R.id.dtp_dp)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        } else {
            picker.findViewById(R.id.dtp_bt_done).performClick();
        }
        TimePicker time = picker.findViewById(R.id.dtp_tp);
        // Setting the next hour first makes the final setHour a real change, so the picker
        // registers the hour even when it already showed that hour.
        time.setHour((hour + 1) % 24);
        time.setHour(hour);
        time.setMinute(minute);
        // This second Done press, or the only one when a date was set, commits the time; the
        // picker must then be closed.
        picker.findViewById(R.id.dtp_bt_done).performClick();
        AppDriver.idle();
        assertFalse(picker.isShowing());
    }

    /** The one alarm set: for AlarmReceiver with the note, at the time the store holds. */
    private static ScheduledAlarm theAlarm() {
        List<ScheduledAlarm> set = alarms().getScheduledAlarms();
        assertEquals(1, set.size());
        // The saved intent of the alarm's PendingIntent shows which receiver the alarm will reach
        // and with what extras.
        Intent fired = shadowOf(set.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("Groceries", fired.getStringExtra("title"));
        assertEquals("true", stored().enabled);
        // The alarm's trigger time must equal the string the store holds for the note, to the
        // millisecond.
        assertEquals(Long.toString(set.get(0).triggerAtTime), stored().triggerTime);
        return set.get(0);
    }

    private static int alarmsTab(MainActivity main) {
        // Selecting tab 2 fills the alarms list, and tab 0 is selected again so later calls find
        // the main list in front.
        main.tabLayout.getTabAt(2).select();
        AppDriver.idle();
        int count = main.alarmsFragment.alarmList.getAdapter().getCount();
        main.tabLayout.getTabAt(0).select();
        AppDriver.idle();
        return count;
    }

    private static void confirm(int button) {
        AlertDialog asked = (AlertDialog) showing(android.R.id.message);
        // The confirmation dialog is found by its message view and must ask "Cancel Alarm ?"
        // before a button is pressed.
        assertTrue(AppDriver.texts(asked.getWindow().getDecorView()).contains("Cancel Alarm ?"));
        asked.getButton(button).performClick();
        AppDriver.idle();
    }

    @Test
    public void mainListMenuSchedulesMovesAPastTimeOnAndCancels() {
        MainActivity main = mainWith("false", 0).get();
        assertEquals("Add Alarm", alarmMenu(main.notesFragment.listView));
        Dialog picker = AppDriver.dialog();
        picker.findViewById(R.id.dtp_bt_cancel).performClick();
        AppDriver.idle();
        assertFalse(picker.isShowing());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        alarmMenu(main.notesFragment.listView);
        Calendar now = Calendar.getInstance();
        // Picking the current hour and minute for today gives a time not in the future, and it is
        // expected to move on two minutes, with seconds set to 0.
        pick(null, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        now.set(Calendar.SECOND, 0);
        now.add(Calendar.MINUTE, 2);
        // At 14:30:45, for example, the expected alarm is 14:32:00; both sides are divided by 1000
        // so the leftover milliseconds of now do not count.
        assertEquals(now.getTimeInMillis() / 1000, theAlarm().triggerAtTime / 1000);
        assertEquals(1, alarmsTab(main));

        assertEquals("Cancel Alarm", alarmMenu(main.notesFragment.listView));
        // The negative button keeps the alarm, so theAlarm still finds exactly one.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        theAlarm();
        alarmMenu(main.notesFragment.listView);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("false", stored().enabled);
        assertEquals(0, alarmsTab(main));
    }

    @Test
    public void searchListMenuSchedulesForTheChosenDayAndCancels() {
        MainActivity main = mainWith("false", 0).get();
        main.tabLayout.getTabAt(4).select();
        AppDriver.idle();
        assertEquals("Add Alarm", alarmMenu(main.searchFragment.listView));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // Three days ahead at 09:15; the trigger is compared by day of year, hour and minute.
        pick(day, 9, 15);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(theAlarm().triggerAtTime);
        assertEquals(day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        assertEquals(1, alarmsTab(main));

        main.tabLayout.getTabAt(4).select();
        AppDriver.idle();
        assertEquals("Cancel Alarm", alarmMenu(main.searchFragment.listView));
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("false", stored().enabled);
        assertEquals(0, alarmsTab(main));
    }

    /** Taps the note in the main list: ViewNote. */
    private static ViewNote viewNote(MainActivity main) {
        main.notesFragment.listView.getChildAt(0).performClick();
        return AppDriver.<ViewNote>next(main).get();
    }

    @Test
    public void viewNoteOptionsSchedulesShowsItAndCancels() {
        MainActivity main = mainWith("false", 0).get();
        ViewNote view = viewNote(main);
        view.findViewById(R.id.fabvn).performClick();
        // Option 2 of ViewNote is the alarm entry: it sets an alarm when none is on and offers to
        // cancel one when one is.
        AppDriver.choose(2);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pick(day, 20, 5);
        theAlarm();
        TextView shown = view.findViewById(R.id.vn_tv_alarm);
        // ViewNote shows the alarm as "Scheduled : " with the time in hours, minutes and seconds,
        // followed by more text.
        assertTrue(shown.getText().toString(), shown.getText().toString().startsWith("Scheduled : 20:05:00 | "));
        view.onBackPressed();
        // Back on ViewNote is handed to main as a cancelled result, and the alarms tab must still
        // list the alarm.
        shadowOf(main).receiveResult(view.getIntent(), Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertEquals(1, alarmsTab(main));

        view = viewNote(main);
        shown = view.findViewById(R.id.vn_tv_alarm);
        view.findViewById(R.id.fabvn).performClick();
        AppDriver.choose(2);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("false", stored().enabled);
        assertEquals("Alarm not set.", shown.getText().toString());
    }

    @Test
    public void firedAlarmOpensTheAlarmScreenWhoseSoundTogglesAndStops() throws Exception {
        // The default alarm sound is registered with the shadow MediaPlayer, lasting 30000 ms with
        // no preparation delay, so the alarm screen can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        MainActivity main = mainWith("false", 0).get();
        alarmMenu(main.notesFragment.listView);
        pick(null, 23, 59);
        // Sending the alarm's PendingIntent stands for the alarm firing, and the receiver must
        // then start AlarmDialog.
        theAlarm().operation.send();
        AppDriver.idle();
        Intent opened = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(AlarmDialog.class.getName(), opened.getComponent().getClassName());
        ActivityController<AlarmDialog> controller = AppDriver.start(opened);
        AlarmDialog alarm = controller.get();
        String screen = AppDriver.texts(alarm.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Groceries") && screen.contains("milk"));
        assertTrue(alarm.player.isPlaying());

        // The sound button pauses and sets silenced, and a second press plays again; stop halts
        // playback and finishes the screen.
        AppDriver.click(alarm, R.id.ad_ib_sound);
        assertFalse(alarm.player.isPlaying());
        assertTrue(alarm.silenced);
        AppDriver.click(alarm, R.id.ad_ib_sound);
        assertTrue(alarm.player.isPlaying());
        AppDriver.click(alarm, R.id.ad_bt_stop);
        assertFalse(alarm.player.isPlaying());
        assertTrue(alarm.isFinishing());
        controller.destroy();

        // a note saved with an empty body is stored as "null": shown as ViewNote shows it
        alarm = AppDriver.<AlarmDialog>start(new Intent(opened).putExtra("data", "null")).get();
        assertEquals("No data available.", ((TextView) alarm.findViewById(R.id.ad_tv_data)).getText().toString());
    }

    /** The boot broadcast: the receiver starts the service, which shows the password prompt. */
    private static Dialog boot() {
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.idle();
        // Robolectric only records the service start, so the service is built and started here by
        // hand with that intent.
        Intent started = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(OnBootService.class.getName(), started.getComponent().getClassName());
        // Start flags 0 and start id 1.
        Robolectric.buildService(OnBootService.class, started).create().startCommand(0, 1);
        AppDriver.idle();
        Dialog prompt = AppDriver.dialog();
        // The prompt is recognised by its password field d_pr_et.
        assertNotNull(prompt.findViewById(R.id.d_pr_et));
        return prompt;
    }

    private static void submit(Dialog prompt, String password) {
        ((EditText) prompt.findViewById(R.id.d_pr_et)).setText(password);
        prompt.findViewById(R.id.d_pr_bt_done).performClick();
        AppDriver.idle();
    }

    @Test
    public void afterRebootTheRightPasswordRecreatesFutureAlarmsAndTheDailyBackup() {
        AppDriver.device();
        AppDriver.createPassword(PW);
        long future = System.currentTimeMillis() + 3600_000L;
        // One alarm is an hour ahead and one a minute past, and only the future one is expected to
        // come back.
        note(DATE, "true", future);
        note("1700000001000", "true", System.currentTimeMillis() - 60_000L);
        NoteDbHelper store = new NoteDbHelper(AppDriver.app());
        // Both backup settings are on, which is expected to add a repeating backup alarm to the
        // note's one-shot alarm.
        store.setDriveBackupOn(true);
        store.setAutoBackupOn(true);

        Dialog prompt = boot();
        // as on Login, the right password still opens on the last of the tries
        for (int i = 1; i < store.getMaxTries(); i++) {
            submit(prompt, "wrong");
        }
        submit(prompt, PW);
        assertFalse(prompt.isShowing());
        List<ScheduledAlarm> set = alarms().getScheduledAlarms();
        assertEquals(2, set.size());
        // The note alarm is the one with interval 0 and the backup the repeating one, so the order
        // of the list does not matter.
        ScheduledAlarm note = set.get(0).interval == 0 ? set.get(0) : set.get(1);
        ScheduledAlarm backup = set.get(0).interval == 0 ? set.get(1) : set.get(0);
        assertEquals(future, note.triggerAtTime);
        assertEquals(DATE, shadowOf(note.operation).getSavedIntent().getStringExtra("date"));
        assertEquals(Long.toString(future), stored().triggerTime);
        Intent sync = shadowOf(backup.operation).getSavedIntent();
        assertEquals(SyncReceiver.class.getName(), sync.getComponent().getClassName());
        // The backup alarm reaches SyncReceiver, carries the password in its "psw" extra and
        // repeats every 24 hours.
        assertEquals(PW, sync.getStringExtra("psw"));
        assertEquals(24 * 3600_000L, backup.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(backup.triggerAtTime);
        // The backup's first trigger falls at hour 4 local time.
        assertEquals(4, at.get(Calendar.HOUR_OF_DAY));
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, and its text reports "Alarms Recreated".
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString().contains("Alarms Recreated"));
    }

    @Test
    public void bootPromptCountsWrongTriesClosesOnCancelAndWipesAtTheLimit() {
        AppDriver.device();
        AppDriver.createPassword(PW);
        note(DATE, "true", System.currentTimeMillis() + 3600_000L);
        Dialog prompt = boot();
        TextView tries = prompt.findViewById(R.id.d_pr_tv_tries);
        assertEquals("Tries : 0", tries.getText().toString());
        submit(prompt, "wrong");
        assertEquals("Tries : 1", tries.getText().toString());
        assertEquals("Incorrect Password.", AppDriver.toast());
        prompt.findViewById(R.id.d_pr_bt_cancel).performClick();
        assertFalse(prompt.isShowing());

        prompt = boot();
        // The wrong-try count survives closing the prompt, so a new boot prompt starts at 1.
        assertEquals("Tries : 1", ((TextView) prompt.findViewById(R.id.d_pr_tv_tries)).getText().toString());
        // Ten more wrong tries on top of the one carried over are expected to reach the limit,
        // closing the prompt and wiping the settings and alarms.
        for (int i = 0; i < 10; i++) {
            submit(prompt, "wrong");
        }
        assertFalse(prompt.isShowing());
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("Application-Data Wiped for safety."));
        assertFalse(new NoteDbHelper(AppDriver.app()).hasSettings());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void mainScreenRecreatesAlarmsWhenSettingReturns10() {
        long future = System.currentTimeMillis() + 3600_000L;
        MainActivity main = mainWith("true", future).get();
        // Logging in with an enabled future alarm in the store schedules nothing by itself.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        AppDriver.click(main, R.id.ma_bt_settings);
        // The intent main used to start Setting is kept so Setting's result can be routed back to
        // main's request.
        Intent toSetting = shadowOf(main).peekNextStartedActivityForResult().intent;
        Setting setting = AppDriver.<Setting>next(main).get();
        AppDriver.click(setting, R.id.s_bt_drive);
        // the Drive screen ends after a restore with 10, Back leaves Setting
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), 10, null);
        setting.onBackPressed();
        shadowOf(main).receiveResult(toSetting, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        AppDriver.idle();
        // After main handles code 10 the stored future alarm is scheduled again, and main's screen
        // shows "Recreated Alarms".
        assertEquals(future, theAlarm().triggerAtTime);
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Recreated Alarms"));
    }
}
