/*
 * Robolectric tests of the main screen after a login and of what it opens: the tabs, the
 * changelog, the exit dialog, the idle lock and Settings. Each test creates the password PSW, logs
 * in through the AppDriver helpers, and seeds notes and files directly through NoteDbHelper with
 * that same password. Results from child activities are simulated with receiveResult, using codes
 * 1, 10, 111, 222 and RESULT_OK, and the main looper is idled so that reloads run before the
 * assertions. Idle-lock tests stop the screen and move the main looper's clock forward with
 * idleFor.
 */
package com.elmetix.notefier;

import static com.elmetix.notefier.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The main screen after a login, its changelog, exit, the idle lock and Settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The one password used to create the store, seed data and unlock.
     */
    private static final String PSW = "secret";

    /**
     * Inserts a note straight into the store; label and enabled are the strings "true" or "false"
     * and the trigger time is a string of milliseconds, which is what the Bookmarks and Alarms
     * tabs filter on.
     */
    private static void note(String date, String title, String label, String enabled, long trigger) {
        Note n = new Note();
        n.date = date;
        n.title = title;
        n.data = "about " + title;
        n.label = label;
        n.enabled = enabled;
        n.triggerTime = Long.toString(trigger);
        n.status = "null";
        new NoteDbHelper(app()).insertNote(n, PSW);
    }

    private static void image(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A fresh device with a stored password and a login; the controller is returned so tests can
     * pause, stop and restart the screen.
     */
    private static ActivityController<MainActivity> loggedIn() {
        device();
        createPassword(PSW);
        return login(PSW, null);
    }

    /** Taps the tab at a position of the tab bar. */
    private static String tab(MainActivity main, int position) {
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(position).performClick();
        // Idling lets the pager settle on the chosen page before its text is collected.
        idle();
        return texts(main.viewPager);
    }

    /**
     * Checks every dialog shown so far, not only the latest, since more than one can be open, such
     * as the changelog after the first login.
     */
    private static boolean showing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /**
     * Searches only the rows currently laid out as children of the list, so a title that is off
     * screen fails the test.
     */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.ni_tv_1)).getText().toString().equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Passes when the info button carries a SRC_ATOP filter of the given colour resource, which is
     * how a note's bookmark and alarm state is tinted.
     */
    private static void assertTint(MainActivity main, String title, int colour) {
        ImageButton info = row(main.notesFragment.listView, title).findViewById(R.id.ni_bt_info);
        assertEquals(new PorterDuffColorFilter(main.getColor(colour), PorterDuff.Mode.SRC_ATOP), info.getColorFilter());
    }

    /** The user leaves the screen for a while and comes back to it. */
    private static void away(ActivityController<?> screen, int seconds) {
        // Stopping the screen and then advancing the main looper's clock lets delayed timers fire
        // as if the time had passed; the restart and resume that follow match the user returning.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen.restart().resume();
        idle();
    }

    /** On the Login the lock opened, the right password returns its result to the locked screen. */
    private static void unlock(Activity locked, Intent lock) {
        // The lock intent must be marked "timer"; Login finishes on the right password, and its
        // result code, which must be 222, and its result intent go back to the locked screen.
        assertEquals("timer", lock.getStringExtra("trigger"));
        Login login = (Login) start(lock).get();
        type(login, R.id.l_et_psw, PSW);
        click(login, R.id.l_bt_login);
        assertTrue(login.isFinishing());
        shadowOf(locked).receiveResult(lock, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
        assertEquals(222, shadowOf(login).getResultCode());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void fiveTabsShowTheStoredNotesFilesAndSearch() throws Exception {
        // The h800dp qualifier gives a tall screen, so all five note rows are laid out and row()
        // can find them.
        device();
        createPassword(PSW);
        // One day ahead, so "Wake" and "Both" count as pending; the fixed trigger of "Rang" lies
        // before the current time, and the Alarms tab leaves it out.
        long future = System.currentTimeMillis() + 86_400_000L;
        note("1700000000000", "Plain", "false", "false", 0);
        note("1700000100000", "Marked", "true", "false", 0);
        note("1700000200000", "Wake", "false", "true", future);
        note("1700000300000", "Both", "true", "true", future);
        note("1700000400000", "Rang", "false", "true", 1700000500000L);
        Attachment file = new Attachment();
        file.fileName = "1700000600000";
        file.title = "report.pdf";
        file.size = "1 KB";
        new NoteDbHelper(app()).insertTemplate(file, PSW);
        new NoteDbHelper(app()).setFixedTabs(false);
        // A 40x30 picture at the setup-picture path becomes the profile image, shown 40 wide.
        image(new File(app().getFilesDir(), "0x000.x"), 40, 30);

        MainActivity main = login(PSW, null).get();
        ViewGroup bar = (ViewGroup) main.tabLayout.getChildAt(0);
        assertEquals("Notes\nBookmarks\nAlarms\nFiles\nSearch\n", texts(bar));
        // scrollable tabs (f9 off) are as wide as their titles
        assertTrue(bar.getChildAt(0).getWidth() < bar.getChildAt(1).getWidth());
        assertEquals(40, ((BitmapDrawable) main.profileImage.getDrawable()).getBitmap().getWidth());

        String notes = texts(main.viewPager);
        for (String title : new String[]{"Plain", "Marked", "Wake", "Both", "Rang"}) assertTrue(notes.contains(title));
        // The date column shows the note's date milliseconds formatted in the local time zone.
        assertTrue(notes.contains(new SimpleDateFormat("HH:mm:ss - dd/MM/yyyy").format(new Date(1700000100000L))));
        // The tints are, in order: neither a bookmark nor an alarm, only a bookmark, only an
        // alarm, and both.
        assertTint(main, "Plain", R.color.noteBothOff);
        assertTint(main, "Marked", R.color.noteOnlyBookmarkColor);
        assertTint(main, "Wake", R.color.noteOnlyAlarmColor);
        assertTint(main, "Both", R.color.noteBothColor);

        String bookmarks = tab(main, 1);
        assertTrue(bookmarks.contains("Marked") && bookmarks.contains("Both") && !bookmarks.contains("Plain"));
        String alarms = tab(main, 2);
        assertTrue(alarms.contains("Wake") && alarms.contains("Both") && !alarms.contains("Rang") && !alarms.contains("Marked"));
        assertTrue(tab(main, 3).contains("report.pdf"));
        tab(main, 4);
        // The search filters as text is typed: "Wa" keeps "Wake" and drops "Plain".
        type(main, R.id.sf_et_search, "Wa");
        idle();
        String found = texts(main.viewPager);
        assertTrue(found.contains("Wake") && !found.contains("Plain"));
    }

    @Test
    public void changelogShowsOnceAfterAnUpgrade() {
        // The first login shows the changelog and stores the current versionCode, so the next
        // login finds no new version and shows no changelog.
        ActivityController<MainActivity> first = loggedIn();
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.d_cl_tv_data));
        assertEquals(app().getString(R.string.versionCode), new NoteDbHelper(app()).getStoredVersion());
        first.pause().stop().destroy();

        login(PSW, null);
        assertNull(dialog().findViewById(R.id.d_cl_tv_data));
    }

    @Test
    public void exitDialogEndsTheApp() {
        MainActivity main = loggedIn().get();
        // Back asks to exit; OK ends the app with status 0 and a toast.
        main.onBackPressed();
        assertTrue(showing("Exit application ?"));
        assertEquals(Integer.valueOf(0), exitStatus(() -> tap(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("Exited.", toast());
    }

    @Test
    public void idleMainScreenAsksForThePasswordAndReturns() {
        ActivityController<MainActivity> main = loggedIn();
        // 31 seconds away is more than the default 30-second timeout, so the lock dialog appears
        // and its OK starts Login for a result while the main screen is stopped beneath it.
        away(main, 31);
        assertTrue(showing("Session Timeout"));
        tap(DialogInterface.BUTTON_POSITIVE);
        Intent lock = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        main.pause().stop();
        unlock(main.get(), lock);
        main.restart().resume();
        idle();
        assertFalse(showing("Session Timeout"));
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void noLockBeforeTheTimeoutOrWhenTheLockIsOff() {
        ActivityController<MainActivity> main = loggedIn();
        // At 25 seconds nothing locks, and once the timeout is switched off in the store, 31
        // seconds does not lock either.
        away(main, 25);
        assertFalse(showing("Session Timeout"));
        new NoteDbHelper(app()).setTimeoutOn(false);
        away(main, 31);
        assertFalse(showing("Session Timeout"));
    }

    @Test
    public void settingsOpensFromTheToolbarLocksWhenIdleAndItsRestoreResultReloads() {
        device();
        createPassword(PSW);
        note("1700000000000", "Marked", "true", "false", 0);
        MainActivity main = login(PSW, null).get();
        // Settings is started for a result with the password in "psw", shows the 30-second
        // default, and locks and unlocks like the main screen while staying open.
        click(main, R.id.ma_bt_settings);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<Setting> setting = start(opened);
        assertEquals(PSW, setting.get().getIntent().getStringExtra("psw"));
        assertTrue(texts(setting.get().getWindow().getDecorView()).contains("Current : 30 secs."));

        away(setting, 31);
        unlock(setting.get(), shadowOf(setting.get()).getNextStartedActivityForResult().intent);
        assertFalse(setting.get().isFinishing());

        // Setting passes on 10 after a Drive restore: a full reload, each note listed once
        shadowOf(main).receiveResult(opened, 10, null);
        idle();
        // Removes each line from its first digit onward, dropping the dates, so exactly "Marked\n"
        // proves the reload lists the bookmark once.
        assertEquals("Marked\n", tab(main, 1).replaceAll("\\d.*\n", ""));
    }

    @Test
    public void reloadsFollowNewUpdatedAndDeletedNotesAndFiles() throws Exception {
        MainActivity main = loggedIn().get();
        assertEquals("No notes.\n", texts(main.viewPager));

        // The note is stored directly, and result 1 with its date as an extra makes the main
        // screen show it.
        click(main, R.id.fab);
        dialog().findViewById(R.id.d_ma_l1).performClick();
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        note("1700000000000", "First", "false", "false", 0);
        shadowOf(main).receiveResult(create, 1, new Intent().putExtra("date", "1700000000000"));
        idle();
        assertTrue(texts(main.viewPager).contains("First"));

        // The viewer is opened, the note is renamed and bookmarked in the store, and RESULT_OK
        // reloads both the notes list and the bookmarks.
        row(main.notesFragment.listView, "First").performClick();
        Intent view = shadowOf(main).getNextStartedActivityForResult().intent;
        NoteDbHelper db = new NoteDbHelper(app());
        Note edited = db.loadNote("1700000000000", PSW);
        edited.title = "Renamed";
        edited.label = "true";
        db.updateNote(edited, PSW);
        shadowOf(main).receiveResult(view, Activity.RESULT_OK, null);
        idle();
        assertTrue(texts(main.viewPager).contains("Renamed"));
        assertTrue(tab(main, 1).contains("Renamed"));
        tab(main, 0);

        row(main.notesFragment.listView, "Renamed").performClick();
        view = shadowOf(main).getNextStartedActivityForResult().intent;
        db.deleteNote("1700000000000", PSW);
        // After the note is deleted, result 111 reloads the screen, leaving both the notes and the
        // bookmarks empty.
        shadowOf(main).receiveResult(view, 111, null);
        idle();
        assertEquals("No notes.\n", texts(main.viewPager));
        assertEquals("No bookmarks.\n", tab(main, 1));

        // The second option of the add dialog attaches a camera picture; temp_ct is written as the
        // capture, and RESULT_OK switches to the Files tab at position 3 with a .png entry.
        Robolectric.buildContentProvider(AppDriver.MediaStoreHost.class).create(MediaStore.AUTHORITY);
        click(main, R.id.fab);
        dialog().findViewById(R.id.d_ma_l2).performClick();
        idle();
        choose(0);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        image(new File(new File(Environment.getExternalStorageDirectory(), "NoteFier"), "temp_ct"), 20, 20);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals(3, main.tabLayout.getSelectedTabPosition());
        assertTrue(texts(main.viewPager).contains(".png"));

        ListView files = main.findViewById(R.id.lv_files);
        // Deleting the only file and confirming leaves the Files list empty.
        files.getChildAt(0).findViewById(R.id.gv_bt_del).performClick();
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No files.\n", texts(main.viewPager));
    }
}
