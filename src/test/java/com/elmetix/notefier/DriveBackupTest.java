/*
 * Tests the Drive settings screen from start to finish: sign-in and sign-out, the stored Drive and
 * auto-backup switches, the daily alarm, backups run now or by the alarm, refresh, a failed upload
 * and deleting a backup. An app-private folder is read as the cloud, and each upload's completion
 * is delivered by starting DriveUploadNotify with the next service Intent the app started. seed()
 * writes a note, an attachment and an archived file, encrypted as the app stores them, so backups
 * can be checked by their zip entry names. openDrive fills the static main and setting fields, and
 * signedIn and backUp build on it in that order.
 */
package com.elmetix.notefier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Settings → Drive, with the Drive stand-in's folder as the cloud. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    // ---- helpers (RestoreTest uses them too) ----

    static File cloud() {
        // getDir creates the folder if needed, so listFiles below returns an array that is empty
        // at first.
        return AppDriver.app().getDir("drive_standin", Context.MODE_PRIVATE);
    }

    /** The uploaded backups' contents, newest last. */
    static List<File> backups() {
        List<File> out = new ArrayList<>();
        // Only .data files count, and Collections.sort orders them by path, so the order follows
        // the file names.
        for (File f : cloud().listFiles()) if (f.getName().endsWith(".data")) out.add(f);
        Collections.sort(out);
        return out;
    }

    static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            // Collects entry names in zip order without reading their contents.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        return names;
    }

    /** A note with an attachment, an archived file and a profile picture, stored as the app does. */
    static void seed(String psw, String tag, long date) throws Exception {
        Context c = AppDriver.app();
        NoteDbHelper db = new NoteDbHelper(c);
        Note note = new Note();
        // The attachment below takes this same date string as its owner.
        note.date = Long.toString(date);
        note.title = tag + " note";
        note.data = tag + " text";
        note.label = "false";
        note.enabled = "false";
        note.triggerTime = "0";
        note.status = "false";
        db.insertNote(note, psw);
        Attachment a = new Attachment();
        a.fileName = tag + "_att";
        a.owner = note.date;
        a.title = tag + ".txt";
        a.size = "1 KB";
        db.insertAttachment(a, psw);
        Attachment f = new Attachment();
        f.fileName = tag + "_arc";
        f.title = tag + ".pdf";
        f.size = "2 KB";
        // The archive row goes through insertTemplate and has no owner.
        db.insertTemplate(f, psw);
        for (String name : new String[]{a.fileName, f.fileName}) {
            // One cache file is rewritten for each name, and each is encrypted with psw under its
            // own name in filesDir.
            File plain = new File(c.getCacheDir(), "plain");
            Files.write(plain.toPath(), (tag + " contents of " + name).getBytes());
            new XorCipherWorker(256).encryptFile(plain.getPath(), new File(c.getFilesDir(), name).getPath(), new String[]{psw});
        }
        // Written unencrypted, with the tag in its text.
        Files.write(new File(c.getFilesDir(), "0x000.x").toPath(), (tag + " photo").getBytes());
    }

    /** The stored file, decrypted with psw. */
    static String open(String name, String psw) throws Exception {
        Context c = AppDriver.app();
        File out = new File(c.getCacheDir(), "opened");
        // Reverses seed: open("n1_att", "pw") after seed("pw", "n1", …) gives "n1 contents of
        // n1_att".
        new XorCipherWorker(256).decryptFile(new File(c.getFilesDir(), name).getPath(), out.getPath(), new String[]{psw});
        return new String(Files.readAllBytes(out.toPath()));
    }

    /**
     * Set by openDrive and left in place after it returns, so later helpers and other tests can
     * reach the screens it opened.
     */
    static MainActivity main;
    static Setting setting;

    /** Login → main screen → settings button → Setting's Drive button. */
    static DriveBackup openDrive(String psw) {
        main = AppDriver.login(psw, null).get();
        AppDriver.click(main, R.id.ma_bt_settings);
        setting = AppDriver.<Setting>next(main).get();
        AppDriver.click(setting, R.id.s_bt_drive);
        return AppDriver.<DriveBackup>next(setting).get();
    }

    /** Drive screen with the main switch turned on and signed in. */
    static DriveBackup signedIn(String psw) {
        DriveBackup drive = openDrive(psw);
        // The main switch must be turned on first, because it enables the sign-in button.
        AppDriver.click(drive, R.id.drive_tg_main_switch);
        AppDriver.click(drive, R.id.drive_bt_signin);
        return drive;
    }

    /** Backup → confirm; then the Drive service's completion event runs the app's service. */
    static void backUp(DriveBackup drive) {
        AppDriver.click(drive, R.id.drive_bt_backup);
        AppDriver.tap(AlertDialog.BUTTON_POSITIVE);
        // Nothing delivers the upload's completion by itself here, so the next started service is
        // run by hand.
        runCompletionService(null);
    }

    static void runCompletionService(Integer status) {
        // The completion event is the next service Intent the app started; null fails the test.
        Intent event = shadowOf(AppDriver.app()).getNextStartedService();
        assertNotNull("no completion event", event);
        // A non-null status is added under the Drive events STATUS extra; null leaves the event as
        // it was started.
        if (status != null) event.putExtra("com.google.android.gms.drive.events.STATUS", status.intValue());
        // Runs create, then startCommand with flags 0 and start id 1, as a service start would.
        Robolectric.buildService(DriveUploadNotify.class, event).create().startCommand(0, 1);
        AppDriver.idle();
    }

    static void noneShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are checked; a dismissed one containing the text passes.
            assertFalse(text, d.isShowing() && AppDriver.texts(d.getWindow().getDecorView()).contains(text));
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> notifications() {
        List<String> out = new ArrayList<>();
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns a missing text into "null" instead of throwing.
            out.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return out;
    }

    static void rebootClearsTheAlarm() {
        // Cancels the next alarm's PendingIntent; an alarm must be scheduled, or peek returns null
        // and .operation throws.
        alarms().cancel(shadowOf(alarms()).peekNextScheduledAlarm().operation);
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }

    static AlarmManager alarms() {
        return (AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE);
    }

    static void pull(DriveBackup drive) {
        View layout = drive.findViewById(R.id.drive_rf);
        // All three events share one timestamp; x stays at 5 while y goes from 10 to 500, a
        // downward swipe on drive_rf.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 5, e[1], 0));
        }
        AppDriver.idle();
    }

    static boolean on(DriveBackup drive, int id) {
        View v = drive.findViewById(id);
        // Switches report whether they are checked; other views report whether they are enabled.
        return v instanceof CompoundButton ? ((CompoundButton) v).isChecked() : v.isEnabled();
    }

    // ---- jobs ----

    @Test
    public void offlineTheDriveScreenSaysSoAndCloses() {
        AppDriver.device();
        AppDriver.createPassword("pw");
        MainActivity main = AppDriver.login("pw", null).get();
        AppDriver.click(main, R.id.ma_bt_settings);
        Setting setting = AppDriver.<Setting>next(main).get();
        // Goes offline after Settings opens, so only the Drive screen sees it.
        AppDriver.online(false);
        AppDriver.click(setting, R.id.s_bt_drive);
        DriveBackup drive = AppDriver.<DriveBackup>next(setting).get();
        // That dialog's OK button closes the Drive screen.
        AppDriver.shown("Internet unavailable").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(drive.isFinishing());
    }

    @Test
    public void driveSwitchIsStoredAndTheScreenSignsInAndSchedulesFromBothSwitches() {
        AppDriver.device();
        AppDriver.createPassword("pw");
        DriveBackup drive = openDrive("pw");
        // On a fresh install the switch is off and sign-in is disabled.
        assertFalse(on(drive, R.id.drive_tg_main_switch));
        assertFalse(on(drive, R.id.drive_bt_signin));

        AppDriver.click(drive, R.id.drive_tg_main_switch);
        assertTrue(new NoteDbHelper(AppDriver.app()).isDriveBackupOn());
        assertTrue(on(drive, R.id.drive_bt_signin));
        AppDriver.click(drive, R.id.drive_bt_signin);
        AppDriver.click(drive, R.id.drive_sw_sync_main);
        assertTrue(new NoteDbHelper(AppDriver.app()).isAutoBackupOn());
        assertEquals("Auto-Backup Enabled.", AppDriver.toast());

        // reopened (after a reboot cleared the alarm): signs in by itself and schedules 04:00 daily
        drive.finish();
        rebootClearsTheAlarm();
        // start relaunches with the same Intent, as reopening the screen would.
        DriveBackup again = AppDriver.<DriveBackup>start(drive.getIntent()).get();
        assertTrue(on(again, R.id.drive_tg_main_switch) && on(again, R.id.drive_sw_sync_main));
        assertEquals("Signed in.", text(again, R.id.drive_tv_user_email));
        assertTrue(on(again, R.id.drive_bt_backup));
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
        // The alarm repeats daily, and its trigger's local hour is 4.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(4, at.get(java.util.Calendar.HOUR_OF_DAY));

        // Drive off: disconnects, disables the actions and the alarm, and is stored
        AppDriver.click(again, R.id.drive_tg_main_switch);
        assertFalse(new NoteDbHelper(AppDriver.app()).isDriveBackupOn());
        assertFalse(on(again, R.id.drive_bt_backup) || on(again, R.id.drive_bt_signin) || DriveBackup.apiClient.e());
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
        // A third launch must still show the switch off, no account text and no alarm.
        again.finish();
        DriveBackup third = AppDriver.<DriveBackup>start(drive.getIntent()).get();
        assertFalse(on(third, R.id.drive_tg_main_switch));
        assertEquals("", text(third, R.id.drive_tv_user_email));
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }

    @Test
    public void signInSignOutAndAnotherAccount() {
        AppDriver.device();
        AppDriver.createPassword("pw");
        DriveBackup drive = signedIn("pw");
        assertEquals("Signin successful.", AppDriver.toast());
        assertEquals("Signed in.", text(drive, R.id.drive_tv_user_email));
        assertEquals("Sign-out", text(drive, R.id.drive_bt_signin));
        assertTrue(on(drive, R.id.drive_bt_backup) && on(drive, R.id.drive_bt_signin_differentaccount));

        // With a session, the same button signs out and clears the email text.
        AppDriver.click(drive, R.id.drive_bt_signin);
        assertFalse(DriveBackup.apiClient.e());
        assertEquals("Sign-in", text(drive, R.id.drive_bt_signin));
        assertEquals("", text(drive, R.id.drive_tv_user_email));
        assertFalse(on(drive, R.id.drive_bt_backup) || on(drive, R.id.drive_bt_signin_differentaccount));

        // Signing in again and then pressing the other-account button must end signed in, with no
        // Please wait dialog left.
        AppDriver.click(drive, R.id.drive_bt_signin);
        AppDriver.click(drive, R.id.drive_bt_signin_differentaccount);
        assertTrue(DriveBackup.apiClient.e());
        assertEquals("Signed in.", text(drive, R.id.drive_tv_user_email));
        assertTrue(on(drive, R.id.drive_bt_backup));
        noneShows("Please wait");
    }

    @Test
    public void refreshAndTheDailyAutoBackup() throws Exception {
        AppDriver.device();
        AppDriver.createPassword("pw");
        seed("pw", "n1", 1700000000000L);
        DriveBackup drive = openDrive("pw");
        // A pull before signing in only shows a toast.
        pull(drive);
        assertEquals("Please Sign-in to refresh.", AppDriver.toast());

        AppDriver.click(drive, R.id.drive_tg_main_switch);
        AppDriver.click(drive, R.id.drive_bt_signin);
        // With no backups yet, restore and delete stay disabled.
        assertEquals("No Backups available.", text(drive, R.id.drive_tv_backup_previous_status));
        assertFalse(on(drive, R.id.drive_bt_restore) || on(drive, R.id.drive_bt_delete));

        AppDriver.click(drive, R.id.drive_sw_sync_main);
        // Fires the alarm directly, then delivers the completion of its upload.
        shadowOf(alarms()).peekNextScheduledAlarm().operation.send();
        AppDriver.idle();
        runCompletionService(null);
        assertEquals(1, backups().size());
        // The zip holds kdb.db, the unencrypted file and both seeded stored files.
        assertTrue(entries(backups().get(0)).containsAll(java.util.Arrays.asList("kdb.db", "0x000.x", "n1_att", "n1_arc")));
        assertTrue(notifications().toString(), notifications().containsAll(java.util.Arrays.asList("Client work done.", "Backup Successful.")));

        // A refresh after a backup shows its details and enables restore and delete.
        pull(drive);
        assertTrue(text(drive, R.id.drive_tv_backup_previous_status).startsWith("Latest Backup-Details."));
        assertTrue(text(drive, R.id.drive_tv_backup_previous_status).contains("Backup Size  : 0.001 MB"));
        assertTrue(on(drive, R.id.drive_bt_restore) && on(drive, R.id.drive_bt_delete));

        // after a reboot the boot prompt's password sets the alarm again, and its backup is as full
        rebootClearsTheAlarm();
        // The boot broadcast starts OnBootService, which is built from that started Intent; its
        // prompt takes the password and sets the alarm again, which is then fired at once.
        new AlarmReceiver().onReceive(AppDriver.app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildService(OnBootService.class, shadowOf(AppDriver.app()).getNextStartedService()).create().startCommand(0, 1);
        Dialog prompt = AppDriver.dialog();
        ((TextView) prompt.findViewById(R.id.d_pr_et)).setText("pw");
        prompt.findViewById(R.id.d_pr_bt_done).performClick();
        shadowOf(alarms()).peekNextScheduledAlarm().operation.send();
        AppDriver.idle();
        runCompletionService(null);
        assertEquals(2, backups().size());
        // The second backup has the same entry names as the first.
        assertEquals(entries(backups().get(0)), entries(backups().get(1)));

        AppDriver.click(drive, R.id.drive_sw_sync_main);
        assertFalse(new NoteDbHelper(AppDriver.app()).isAutoBackupOn());
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());

        // an alarm that still comes with the screen off backs nothing up and keeps the phone awake no longer
        shadowOf((android.os.PowerManager) AppDriver.app().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        // SyncReceiver with the screen off must leave the latest wake lock released.
        new SyncReceiver().onReceive(AppDriver.app(), new Intent());
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void backUpNowStoresTheDataAsANewDriveFileAndAFailedUploadIsCleanedUp() throws Exception {
        AppDriver.device();
        AppDriver.createPassword("pw");
        seed("pw", "n1", 1700000000000L);
        DriveBackup drive = signedIn("pw");
        backUp(drive);
        AppDriver.shown("Archive will be uploaded by Google's Drive service in the background.");

        List<File> files = backups();
        assertEquals(1, files.size());
        assertTrue(entries(files.get(0)).containsAll(java.util.Arrays.asList("kdb.db", "0x000.x", "n1_att", "n1_arc")));
        assertEquals("[Backup Successful.]", notifications().toString());
        assertTrue(text(drive, R.id.drive_tv_backup_previous_status).startsWith("Latest Backup-Details."));

        // the Drive service reports the next upload as failed: told, and the file and zip removed
        AppDriver.click(drive, R.id.drive_bt_backup);
        AppDriver.tap(AlertDialog.BUTTON_POSITIVE);
        // The second upload's file exists before its completion arrives; the failed status removes
        // it, so the cloud matches the first list again and the zipme file in NoteFier is gone.
        assertEquals(2, backups().size());
        runCompletionService(1);
        assertTrue(notifications().contains("Backup Failed."));
        assertEquals("Cleanup completed.", AppDriver.toast());
        assertEquals(files, backups());
        assertFalse(new File(new File(android.os.Environment.getExternalStorageDirectory(), "NoteFier"), "zipme").exists());
    }

    @Test
    public void deleteTheChosenBackup() throws Exception {
        AppDriver.device();
        AppDriver.createPassword("pw");
        DriveBackup drive = signedIn("pw");
        backUp(drive);
        // SystemClock.sleep advances the clock by a second, so the two backups are made at
        // different times.
        SystemClock.sleep(1000);
        backUp(drive);
        List<File> before = backups();
        assertEquals(2, before.size());

        // confirmed after the client lost its connection: nothing is deleted and no spinner stays
        AppDriver.click(drive, R.id.drive_bt_delete);
        AppDriver.choose(0);
        DriveBackup.apiClient.c();
        AppDriver.tap(AlertDialog.BUTTON_POSITIVE);
        noneShows("Deleting");
        assertEquals(before, backups());
        // idle runs any work left over from the failed attempt before the real delete below.
        DriveBackup.apiClient.b();
        AppDriver.idle();

        AppDriver.click(drive, R.id.drive_bt_delete);
        AlertDialog list = AppDriver.shown("Delete Backups");
        // Both backups are listed.
        assertEquals(2, list.getListView().getCount());
        // Choosing item 1 removes the first of the sorted files and leaves before.subList(1, 2),
        // so the dialog lists backups in the reverse of the backups() order.
        AppDriver.choose(1);
        AppDriver.tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppDriver.texts(drive.getWindow().getDecorView()).contains("Backup deleted successfully."));
        assertEquals(before.subList(1, 2), backups());
    }
}
