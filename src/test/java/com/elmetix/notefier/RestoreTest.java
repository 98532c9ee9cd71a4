/*
 * Drives the app through a Drive restore in three situations: merging a backup into a running
 * app's data, taking a backup as the whole data on first start, and a restore that breaks part
 * way. The helpers build state step by step. backupThenNewPhone makes a backup of "b" under "old"
 * and deletes the local data, and withCurrentData then adds "c" under "new". pickBackup and unlock
 * walk the restore dialogs, while titles, find and external read back the outcome. Seeding,
 * sign-in, opening and the main and setting screens come from DriveBackupTest's static members.
 */
package com.elmetix.notefier;

import static com.elmetix.notefier.DriveBackupTest.*;
import static com.elmetix.notefier.AppDriver.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Restoring a Drive backup in the app, at first start, and the roll-back. */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {

    /** A backup of note "b" under "old", made through the Drive screen; then the app's data is gone. */
    static void backupThenNewPhone() throws Exception {
        AppDriver.device();
        AppDriver.createPassword("old");
        seed("old", "b", 1600000000000L);
        backUp(signedIn("old"));
        Context c = AppDriver.app();
        // Empties the database folder and the files folder, so the next start finds no local data,
        // as on a new phone, while the Drive backup made above remains.
        for (File dir : new File[]{c.getDatabasePath("kdb.db").getParentFile(), c.getFilesDir()}) {
            for (File f : dir.listFiles()) f.delete();
        }
    }

    /** The same, then this phone has its own data: note "c" under "new", on the Drive screen. */
    static DriveBackup withCurrentData() throws Exception {
        backupThenNewPhone();
        AppDriver.createPassword("new");
        seed("new", "c", 1700000000000L);
        return signedIn("new");
    }

    /** Restore → the one backup → its password dialog. */
    static AlertDialog pickBackup(Activity screen, int button) {
        // Opens the restore list with the given button, takes its first and only entry, and
        // returns the password dialog that follows, found by its "Created : " text.
        AppDriver.click(screen, button);
        shown("Restore Backups");
        AppDriver.choose(0);
        return shown("Created : ");
    }

    /**
     * Types the password and presses Unlock, then idles so the resulting toast or dialog is there
     * for the caller to check.
     */
    static void unlock(AlertDialog dialog, String psw) {
        ((EditText) dialog.findViewById(R.id.alertD_psw_et)).setText(psw);
        dialog.findViewById(R.id.alertD_psw_bt_unlock).performClick();
        AppDriver.idle();
    }

    static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppDriver.idle();
    }

    /**
     * Gathers the titles of all notes, attachments and templates readable under psw. They are
     * sorted so the expected lists don't depend on storage order, and a merge shows as b's and c's
     * titles side by side.
     */
    static List<String> titles(String psw) {
        List<String> out = new ArrayList<>();
        for (Note n : new NoteDbHelper(AppDriver.app()).listNotes(psw)) out.add(n.title);
        for (Attachment a : new NoteDbHelper(AppDriver.app()).listAllAttachments(psw)) out.add(a.title);
        for (Attachment a : new NoteDbHelper(AppDriver.app()).listTemplates(psw)) out.add(a.title);
        java.util.Collections.sort(out);
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Views that are not
     * groups skip the loop through its instanceof test, and null means no match anywhere in the
     * tree.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A file in the NoteFier folder on external storage, where the checks below look for zipout
     * and the snapshot backup/cur_img.
     */
    static File external(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "NoteFier"), name);
    }

    @Test
    public void restoreInsideTheAppMergesTheBackupUnderTheCurrentPassword() throws Exception {
        DriveBackup drive = withCurrentData();
        AlertDialog ask = pickBackup(drive, R.id.drive_bt_restore);
        // A wrong password only toasts; Cancel then ends the restore. The checks after it show
        // that neither zipout nor kdb_bkp.db is left behind and that c's data is unchanged.
        unlock(ask, "wrong");
        assertEquals("Incorrect Password", AppDriver.toast());
        ask.findViewById(R.id.alertD_psw_bt_cancel).performClick();
        AppDriver.idle();
        assertEquals("Restore terminated.", AppDriver.toast());
        assertFalse(external("zipout").exists() || new File(drive.getDatabasePath("kdb.db").getParent(), "kdb_bkp.db").exists());
        assertEquals(List.of("c note", "c.pdf", "c.txt"), titles("new"));

        // With the backup's own password "old" the restore succeeds. b's notes and files join c's,
        // and all of them, contents included, are readable under the current password "new".
        unlock(pickBackup(drive, R.id.drive_bt_restore), "old");
        shown("Recovery completed.");
        assertEquals(List.of("b note", "b.pdf", "b.txt", "c note", "c.pdf", "c.txt"), titles("new"));
        assertEquals("b contents of b_att", open("b_att", "new"));
        assertEquals("b contents of b_arc", open("b_arc", "new"));
        assertEquals("c contents of c_att", open("c_att", "new"));
        assertEquals("c photo", new String(Files.readAllBytes(new File(drive.getFilesDir(), "0x000.x").toPath())));

        // back to the main screen with 10, which reloads it
        drive.onBackPressed();
        // DriveBackup leaves with result 10. The test hands that result to setting and then passes
        // setting's own result code on to main, since Robolectric does not deliver activity
        // results by itself.
        assertEquals(10, shadowOf(drive).getResultCode());
        shadowOf(setting).receiveResult(drive.getIntent(), 10, null);
        setting.onBackPressed();
        shadowOf(main).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), null);
        AppDriver.idle();
        String screen = AppDriver.texts(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("b note") && screen.contains("Recreated Alarms"));
        // Tab 3 lists b.pdf. Back on tab 0, the test climbs from b's title view to the first
        // ancestor with a click listener, which is the row, and opens it to check b's text and
        // attachment.
        main.tabLayout.getTabAt(3).select();
        AppDriver.idle();
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("b.pdf"));
        main.tabLayout.getTabAt(0).select();
        AppDriver.idle();
        View row = find(main.getWindow().getDecorView(), "b note");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        String note = AppDriver.texts(AppDriver.next(main).get().getWindow().getDecorView());
        assertTrue(note, note.contains("b text\n") && note.contains("b.txt"));
    }

    @Test
    public void restoreAtFirstStartMakesTheBackupTheAppsDataOnThisDevice() throws Exception {
        backupThenNewPhone();
        TelephonyManager tm = (TelephonyManager) AppDriver.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("990000862471854");
        // No local data is left, so the launch routes to CreatePassword, where signing in to Drive
        // shows the latest backup's details.
        CreatePassword create = AppDriver.<CreatePassword>next(AppDriver.launch(null).get()).get();
        AppDriver.click(create, R.id.bt_drive_signin);
        assertTrue(text(create, R.id.cp_tv_drive_status).startsWith("Latest Backup-Details."));

        AlertDialog ask = pickBackup(create, R.id.bt_drive_restore);
        ask.findViewById(R.id.alertD_psw_bt_cancel).performClick();
        assertEquals("Restore terminated.", AppDriver.toast());
        // Cancelling restored nothing, so a fresh launch still goes to CreatePassword.
        assertEquals(CreatePassword.class, AppDriver.next(AppDriver.launch(null).get()).get().getClass());

        ask = pickBackup(create, R.id.bt_drive_restore);
        // A wrong password keeps the dialog up for another try. "old" then verifies and leads to
        // Login, where the backup's password opens b's data.
        unlock(ask, "wrong");
        assertEquals("Incorrect Password", AppDriver.toast());
        assertTrue(ask.isShowing());
        unlock(ask, "old");
        assertEquals("Verification Successful.", AppDriver.toast());
        Login login = AppDriver.<Login>next(create).get();
        AppDriver.type(login, R.id.l_et_psw, "old");
        AppDriver.click(login, R.id.l_bt_login);
        assertTrue(AppDriver.texts(AppDriver.next(login).get().getWindow().getDecorView()).contains("b note"));
        assertEquals(List.of("b note", "b.pdf", "b.txt"), titles("old"));
        assertEquals("b contents of b_att", open("b_att", "old"));
    }

    /** A restore whose second file cannot be written (its place is taken on the phone). */
    static AlertDialog failingRestore(DriveBackup drive) {
        AlertDialog ask = pickBackup(drive, R.id.drive_bt_restore);
        // A directory named b_arc_temp occupies a path the restore must write a file to, so the
        // restore fails after writing some files and ends in the "Fatal Error!" dialog.
        new File(drive.getFilesDir(), "b_arc_temp").mkdir();
        unlock(ask, "old");
        return shown("Fatal Error!");
    }

    @Test
    public void aRestoreThatFailsPartWayRollsBackOnTheNextStartOrWipesClean() throws Exception {
        DriveBackup drive = withCurrentData();
        AlertDialog fatal = failingRestore(drive);
        // The failed restore does not give result 10, yet b_att is already written and the
        // snapshot backup/cur_img is on the card. The dialog's positive button then ends the
        // process with status 0.
        assertNotEquals(10, shadowOf(drive).getResultCode());
        assertTrue(new File(drive.getFilesDir(), "b_att").exists() && external("backup/cur_img").exists());
        assertEquals(Integer.valueOf(0), AppDriver.exitStatus(() -> tap(fatal, AlertDialog.BUTTON_POSITIVE)));

        // with the snapshot gone from the card, Login's Restore ends without a spinner left
        File img = external("backup/cur_img");
        // The snapshot is moved away while the start-up prompt is accepted, and put back
        // afterwards.
        assertTrue(img.renameTo(external("away")));
        AppDriver.launch(null);
        tap(shown("Restore previous data?"), AlertDialog.BUTTON_POSITIVE);
        noneShows("Recovering Image");
        assertTrue(external("away").renameTo(img));

        // a snapshot cut short or with a byte changed fails and says so, and the data stays as it was
        byte[] whole = Files.readAllBytes(img.toPath());
        byte[] changed = whole.clone();
        changed[whole.length / 2] ^= 0x55;
        for (byte[] bad : new byte[][]{new byte[0], changed}) {
            Files.write(img.toPath(), bad);
            AppDriver.launch(null);
            tap(shown("Restore previous data?"), AlertDialog.BUTTON_POSITIVE);
            shown("Recovery failed.");
            assertTrue(new File(drive.getFilesDir(), "c_att").exists() && new File(drive.getFilesDir(), "restore_image").exists());
        }
        Files.write(img.toPath(), whole);

        // With the intact snapshot back, the prompt brings c's data back: logging in with "new"
        // shows c's note, and b_att is gone.
        Login login = AppDriver.<Login>launch(null).get();
        tap(shown("Restore previous data?"), AlertDialog.BUTTON_POSITIVE);
        login = AppDriver.<Login>next(login).get();
        AppDriver.type(login, R.id.l_et_psw, "new");
        AppDriver.click(login, R.id.l_bt_login);
        assertTrue(AppDriver.texts(AppDriver.next(login).get().getWindow().getDecorView()).contains("c note"));
        assertEquals(List.of("c note", "c.pdf", "c.txt"), titles("new"));
        assertFalse(new File(drive.getFilesDir(), "b_att").exists());
        assertEquals("c contents of c_att", open("c_att", "new"));

        // failing again, "Clean wipe" leaves an empty app that starts at CreatePassword
        drive = openDrive("new");
        AlertDialog again = failingRestore(drive);
        assertEquals(Integer.valueOf(0), AppDriver.exitStatus(() -> tap(again, AlertDialog.BUTTON_NEGATIVE)));
        assertEquals(0, drive.getFilesDir().list().length + drive.getDatabasePath("kdb.db").getParentFile().list().length);
        assertEquals(CreatePassword.class, AppDriver.next(AppDriver.launch(null).get()).get().getClass());
    }
}
