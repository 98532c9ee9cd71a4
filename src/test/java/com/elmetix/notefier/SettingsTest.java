/*
 * Tests the Setting screen and the screens it opens, driving real activities. openSetting creates
 * a password, logs in and taps the settings button. reopen and back pause and resume the main
 * screen's controller as Setting covers and then uncovers it. Results are checked both in the UI
 * and in the settings NoteDbHelper stores, and lockedAfter advances the main looper to test the
 * idle lock. Other tests cover the profile picture screen (whose file 0x000.x picture decodes), a
 * full reset, developer info and the Drive button.
 */
package com.elmetix.notefier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The Setting screen's controls, the profile picture screen and developer info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String PW = "pw";
    /**
     * Controller of the logged-in main screen, kept so the helpers can pause and resume it; a test
     * replaces it whenever it logs in again.
     */
    private ActivityController<MainActivity> main;

    private static NoteDbHelper store() {
        return new NoteDbHelper(AppDriver.app());
    }

    /** Logs in and taps the main screen's settings button. */
    private Setting openSetting() {
        AppDriver.device();
        AppDriver.createPassword(PW);
        main = AppDriver.login(PW, null);
        return reopen();
    }

    /**
     * Taps settings on the current main screen and pauses it, as Setting now covers it. It then
     * returns the Setting activity that was started.
     */
    private Setting reopen() {
        AppDriver.click(main.get(), R.id.ma_bt_settings);
        main.pause();
        return AppDriver.<Setting>next(main.get()).get();
    }

    /** Back on Setting: the main screen comes back. */
    private void back(Setting setting) {
        setting.onBackPressed();
        main.resume();
        AppDriver.idle();
    }

    /** The user leaves the app for a while and comes back: is the main screen locked? */
    private boolean lockedAfter(int seconds) {
        // Pauses main, runs the given number of seconds of posted main-looper work, and resumes.
        // The lock counts as present only if the top dialog is showing and contains "Session
        // Timeout".
        main.pause();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
        main.resume();
        Dialog top = AppDriver.dialog();
        return top != null && top.isShowing() && AppDriver.texts(top.getWindow().getDecorView()).contains("Session Timeout");
    }

    private static String shown(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    private static Bitmap picture() {
        return BitmapFactory.decodeFile(new File(AppDriver.app().getFilesDir(), "0x000.x").getPath());
    }

    /**
     * Writes a blank JPEG of the given size at quality 90, creating missing folders, so the app
     * reads a real picture of known dimensions.
     */
    private static void jpeg(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void lockTimeoutSwitchAndSecondsRuleTheIdleLock() {
        Setting setting = openSetting();
        ((SeekBar) setting.findViewById(R.id.s_pb_timeout)).setProgress(5);
        assertEquals(5, store().getTimeoutSecs());
        assertEquals("Current : 5 secs.", ((TextView) setting.findViewById(R.id.s_tv_to)).getText().toString());
        back(setting);
        // With 5 seconds set, 3 seconds away keep the session and 8 seconds lock it.
        assertFalse(lockedAfter(3));
        assertTrue(lockedAfter(8));

        // The lock ended the session, so the test logs in again before reopening Setting.
        main = AppDriver.login(PW, null);
        setting = reopen();
        // Switching the timeout off disables the bar and stops the lock even after 8 seconds;
        // switching it on again enables the bar and stores the timeout as on.
        AppDriver.click(setting, R.id.s_toggle_to);
        assertFalse(store().isTimeoutOn());
        assertFalse(setting.findViewById(R.id.s_pb_timeout).isEnabled());
        back(setting);
        assertFalse(lockedAfter(8));
        setting = reopen();
        AppDriver.click(setting, R.id.s_toggle_to);
        assertTrue(store().isTimeoutOn());
        assertTrue(setting.findViewById(R.id.s_pb_timeout).isEnabled());
    }

    @Test
    public void tabModeSwitchMakesTheNextMainScreenScrollable() {
        Setting setting = openSetting();
        // Tabs start fixed, filling the viewport. After the switch only a main screen made by a
        // new login has scrollable tabs.
        assertTrue(main.get().tabLayout.isFillViewport());
        AppDriver.click(setting, R.id.s_switch_tbmode);
        assertFalse(store().isFixedTabs());
        back(setting);
        assertFalse(AppDriver.login(PW, null).get().tabLayout.isFillViewport());
    }

    @Test
    public void photoSwitchHidesThePictureOnLogin() throws Exception {
        // A 40 x 40 picture is written as 0x000.x before login so Login has one to show. After the
        // switch, a newly launched Login hides its view.
        jpeg(new File(AppDriver.app().getFilesDir(), "0x000.x"), 40, 40);
        Setting setting = openSetting();
        ImageView photo = AppDriver.launch(null).get().findViewById(R.id.l_iv_ppic);
        assertTrue(photo.getVisibility() == View.VISIBLE && photo.getDrawable() != null);
        AppDriver.click(setting, R.id.s_toggle_ppic);
        assertFalse(store().isPhotoOn());
        assertEquals(View.GONE, AppDriver.launch(null).get().findViewById(R.id.l_iv_ppic).getVisibility());
    }


    @Test
    public void profilePictureIsRetakenScaledAndRemoved() throws Exception {
        // Registers AppDriver.MediaStoreHost under the MediaStore authority, so the picture
        // screen's MediaStore requests reach a provider.
        Robolectric.setupContentProvider(AppDriver.MediaStoreHost.class, MediaStore.AUTHORITY);
        Setting setting = openSetting();
        AppDriver.click(setting, R.id.s_bt_pp);
        ProfilePicture screen = AppDriver.<ProfilePicture>next(setting).get();
        // Remove with no picture set only shows the hint.
        AppDriver.click(screen, R.id.pp_bt_remove);
        assertTrue(shown(screen).contains("Set a picture using the Capture button."));

        // cancelled: the framework has made the output file, empty; nothing is taken
        File shot = new File(Environment.getExternalStorageDirectory(), "NoteFier/ppic");
        // choose(0) picks the camera in the source list; choose(1), further down, picks the
        // gallery.
        AppDriver.click(screen, R.id.pp_bt_retake);
        AppDriver.choose(0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertTrue(shot.exists() && shot.length() == 0);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertFalse(new File(AppDriver.app().getFilesDir(), "0x000.x").exists());

        AppDriver.click(screen, R.id.pp_bt_retake);
        AppDriver.choose(0);
        chooser = shadowOf(screen).getNextStartedActivity();
        Intent camera = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Fakes the camera's output by writing a 2160 x 3840 JPEG to ppic. Both sides are halved
        // to 1080 x 1920, keeping the aspect ratio, and ppic is deleted afterwards.
        jpeg(shot, 2160, 3840);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        AppDriver.idle();
        assertEquals(1080, picture().getWidth());
        assertEquals(1920, picture().getHeight());
        assertFalse(shot.exists());
        // over the limit on its width alone: shrunk to the width limit, no further
        AppDriver.click(screen, R.id.pp_bt_retake);
        AppDriver.choose(0);
        chooser = shadowOf(screen).getNextStartedActivity();
        jpeg(shot, 2000, 500);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        AppDriver.idle();
        // 2000 x 500 is scaled by 1080 / 2000 = 0.54, so its height becomes 500 x 0.54 = 270.
        assertEquals(1080, picture().getWidth());
        assertEquals(270, picture().getHeight());

        AppDriver.click(screen, R.id.pp_bt_retake);
        AppDriver.choose(1);
        chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, AppDriver.offered(chooser).getAction());
        File picked = new File(AppDriver.app().getCacheDir(), "picked.jpg");
        jpeg(picked, 3000, 1000);
        byte[] bytes = Files.readAllBytes(picked.toPath());
        Uri gallery = Uri.parse("content://media/external/images/media/2");
        // The gallery URI serves the bytes of a 3000 x 1000 JPEG through the content resolver.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(gallery, () -> new ByteArrayInputStream(bytes));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(gallery));
        AppDriver.idle();
        // the host's image decoder (MediaStore.getBitmap) gives 100 x 100 for a picture of no given size: replaced, not scaled
        assertEquals(100, picture().getWidth());
        assertNotNull(((ImageView) screen.findViewById(R.id.pp_iv_pp)).getDrawable());
        Uri wide = Uri.parse("content://media/external/images/media/3");
        // Size hints make the decoder report 2000 x 500 for this URI, so the gallery path scales
        // like the camera path, to 1080 x 270.
        ShadowBitmapFactory.provideWidthAndHeightHints(wide, 2000, 500);
        AppDriver.click(screen, R.id.pp_bt_retake);
        AppDriver.choose(1);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(wide));
        AppDriver.idle();
        assertEquals(1080, picture().getWidth());
        assertEquals(270, picture().getHeight());

        AppDriver.click(screen, R.id.pp_bt_remove);
        // Remove now asks first; Yes deletes 0x000.x and shows the removed message.
        AppDriver.tap(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(AppDriver.app().getFilesDir(), "0x000.x").exists());
        assertTrue(shown(screen).contains("Picture removed."));
    }

    @Test
    public void resetWipesEverythingAndEndsTheAppUnlessBack() {
        AppDriver.device();
        AppDriver.createPassword(PW);
        // A single note is stored so the reset has data to wipe.
        Note note = new Note();
        note.date = "1700000000000";
        note.title = note.data = "x";
        note.label = note.enabled = note.status = "false";
        note.triggerTime = "0";
        store().insertNote(note, PW);
        main = AppDriver.login(PW, null);
        Setting setting = reopen();

        AppDriver.click(setting, R.id.s_bt_reset);
        // No keeps the note. Yes wipes and shows "Wiped Out", whose button ends the process with
        // status 0. After that no settings or files remain, and the next launch starts at
        // CreatePassword.
        AppDriver.tap(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, store().listNotes(PW).size());
        AppDriver.click(setting, R.id.s_bt_reset);
        AppDriver.tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("Wiped Out"));
        assertEquals(Integer.valueOf(0), AppDriver.exitStatus(() -> AppDriver.tap(DialogInterface.BUTTON_POSITIVE)));
        assertFalse(store().hasSettings());
        assertEquals(0, AppDriver.app().getFilesDir().list().length);
        assertEquals(CreatePassword.class, AppDriver.next(AppDriver.launch(null).get()).get().getClass());
    }

    @Test
    public void developerInfoShowsTheNoticeAndOpensMailAndStore() {
        Setting setting = openSetting();
        AppDriver.click(setting, R.id.s_bt_info);
        DeveloperInfo info = AppDriver.<DeveloperInfo>next(setting).get();
        String notice = com.google.android.gms.common.b.a().b(info);
        // The expected notice is that call's result for info, shown under a "Legal Notice -> "
        // line.
        assertEquals("Legal Notice -> \n" + notice, ((TextView) info.findViewById(R.id.di_tv_legalNotices)).getText().toString());

        // The mail button opens a chooser around a SEND intent whose body names the app's version
        // and version code from the string resources.
        AppDriver.click(info, R.id.fab);
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"developer@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Application version : " + info.getString(R.string.version))
                && body.contains("Version Code : " + info.getString(R.string.versionCode)));

        AppDriver.click(info, R.id.di_bt_rate);
        Intent store = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + info.getPackageName(), store.getDataString());
    }

    @Test
    public void driveButtonOpensDriveBackup() {
        Setting setting = openSetting();
        AppDriver.click(setting, R.id.s_bt_drive);
        // The Drive button starts DriveBackup with the session password as the "psw" extra.
        Intent drive = shadowOf(setting).getNextStartedActivity();
        assertEquals(DriveBackup.class.getName(), drive.getComponent().getClassName());
        assertEquals(PW, drive.getStringExtra("psw"));
    }
}
