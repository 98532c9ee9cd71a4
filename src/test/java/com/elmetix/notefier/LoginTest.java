/*
 * Robolectric tests drive the app from an empty install through creating the master password,
 * attaching a setup picture, logging in, counting wrong tries and wiping the data. They use the
 * static helpers of AppDriver. Each test builds its state from scratch, usually with device(), and
 * firstStart() launches the entry activity and follows it to CreatePassword. Results are checked
 * on the screen and also through a NoteDbHelper on the same app context, so each assertion covers
 * what was stored as well as what was shown. Flows that end the app are checked by comparing
 * exitStatus around the last tap with 0.
 */
package com.elmetix.notefier;

import static com.elmetix.notefier.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.io.FileOutputStream;

/** First start, the master password, the setup picture, login, the tries limit and the reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Gathers all text under the activity's window, so assertions such as "Current-Tries : 1" need
     * no view ids.
     */
    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Does the same for the dialog that AppDriver.dialog() returns.
     */
    private static String dialogText() {
        return texts(dialog().getWindow().getDecorView());
    }

    /**
     * Location of the setup picture in the app's private files directory; tests check whether it
     * exists and decode it to read its stored size.
     */
    private static File picture() {
        return new File(app().getFilesDir(), "0x000.x");
    }

    /**
     * Writes a blank PNG of the given size, creating the folders first, so the code under test
     * decodes a real image of known width and height; PNG is lossless, so the quality argument has
     * no effect.
     */
    private static void image(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }


    /**
     * With no password stored, the entry activity forwards to CreatePassword; the wipe tests reuse
     * this to prove the app is back at first start.
     */
    private static CreatePassword firstStart() {
        Activity next = AppDriver.next(launch(null).get()).get();
        assertEquals(CreatePassword.class, next.getClass());
        return (CreatePassword) next;
    }

    @Test
    public void grantLeadsOnAndDenyExits() {
        begin();
        firstStart();
        // Refusing the permission prompt shows a dialog that counts the five denied permissions,
        // and its OK button ends the app with status 0.
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(dialogText().contains("5 required permissions denied.\nExiting application."));
        assertEquals(Integer.valueOf(0), exitStatus(() -> tap(DialogInterface.BUTTON_POSITIVE)));

        CreatePassword granted = firstStart();
        tap(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(granted).getLastRequestedPermission();
        assertEquals(5, asked.requestedPermissions.length);
        // The overlay-settings intent may not be the first activity started for a result, so one
        // more is read when the first has another action.
        Intent overlay = shadowOf(granted).getNextStartedActivityForResult().intent;
        if (!android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(overlay.getAction())) {
            overlay = shadowOf(granted).getNextStartedActivityForResult().intent;
        }
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // the user allows everything on the system screens
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        // A zero-filled results array means every permission was PERMISSION_GRANTED (0); with the
        // overlay screen also returning RESULT_OK, no dialog may remain and the activity must stay
        // open.
        granted.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        shadowOf(granted).receiveResult(overlay, Activity.RESULT_OK, null);
        idle();
        assertFalse(dialog().isShowing());
        assertFalse(granted.isFinishing());
    }

    @Test
    public void matchingPasswordsStoreAnEmptyEncryptedStoreAndOpenLogin() {
        device();
        CreatePassword create = firstStart();
        // With both fields empty, only a toast appears.
        click(create, R.id.cp_bt_create);
        assertEquals("Enter Passwords and try again.", toast());
        type(create, R.id.cp_et_pass1, "secret");
        type(create, R.id.cp_et_pass2, "secreT");
        click(create, R.id.cp_bt_create);
        assertEquals("Passwords Mismatch.\nCorrect and try again.", toast());
        // After the case-only mismatch, hasSettings() is still false, so nothing was stored.
        assertFalse(new NoteDbHelper(app(), 100).hasSettings());

        // " secret " is accepted against "secret", so the inputs are trimmed before they are
        // compared.
        type(create, R.id.cp_et_pass2, " secret ");
        click(create, R.id.cp_bt_create);
        // The warning about erasing after 10 tries must be confirmed before CreatePassword
        // finishes and Login opens with zero tries.
        assertTrue(dialogText().contains("erased automatically \non 10 consecutive tries"));
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(create.isFinishing());
        Activity login = AppDriver.next(create).get();
        assertEquals(Login.class, login.getClass());
        assertTrue(screen(login).contains("Current-Tries : 0"));

        // A fresh helper sees a store bound to the exact, case-sensitive password, with no notes
        // and defaults of 10 tries and a 30-second timeout that is on.
        NoteDbHelper db = new NoteDbHelper(app());
        assertTrue(db.isBoundToDevice("secret"));
        assertFalse(db.isBoundToDevice("secreT"));
        assertEquals(10, db.getMaxTries());
        assertTrue(db.listNotes("secret").isEmpty());
        assertTrue(db.isTimeoutOn());
        assertEquals(30, db.getTimeoutSecs());
    }

    @Test
    public void setupPictureFromCameraOrPickerIsSavedShownAndDeleted() throws Exception {
        device();
        // Registers AppDriver.MediaStoreHost under the MediaStore authority, so the app's
        // MediaStore calls reach the test's provider.
        Robolectric.buildContentProvider(AppDriver.MediaStoreHost.class).create(MediaStore.AUTHORITY);
        CreatePassword create = firstStart();
        ImageView shown = create.findViewById(R.id.cp_iv_ppic);

        // cancelled: the framework has made the output file, empty; nothing is taken
        File ppic = new File(new File(Environment.getExternalStorageDirectory(), "NoteFier"), "ppic");
        click(create, R.id.cp_bt_pp_attach);
        choose(0);
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        assertTrue(ppic.exists() && ppic.length() == 0);
        shadowOf(create).receiveResult(camera, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(picture().exists());

        click(create, R.id.cp_bt_pp_attach);
        choose(0);
        camera = shadowOf(create).getNextStartedActivityForResult().intent;
        // The camera result is simulated by writing a 2160x1000 image into ppic; the app scales it
        // by 1080/2160 = 0.5 to 1080x500, deletes ppic and shows the stored copy.
        image(ppic, 2160, 1000);
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        Bitmap saved = BitmapFactory.decodeFile(picture().getPath());
        assertEquals(1080, saved.getWidth());
        assertEquals(500, saved.getHeight());
        assertFalse(ppic.exists());
        assertEquals(1080, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // the picker hands over a content Uri (Robolectric's MediaStore decodes it as a fixed 100x100 bitmap)
        byte[] before = Files.readAllBytes(picture().toPath());
        click(create, R.id.cp_bt_pp_attach);
        choose(1);
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        offered(picker);
        Uri content = Uri.parse("content://picker/images/7");
        // The picked Uri is fed the previous picture's bytes, yet the stored file changes and the
        // preview is 100 wide, so the image is decoded and stored again rather than copied byte
        // for byte.
        shadowOf(app().getContentResolver()).registerInputStream(content, new ByteArrayInputStream(before));
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(content));
        idle();
        assertFalse(Arrays.equals(before, Files.readAllBytes(picture().toPath())));
        assertEquals(100, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // over the limit on its width alone: shrunk to the width limit, no further
        Uri wide = Uri.parse("content://picker/images/8");
        // A 2000x500 hint is scaled by 1080/2000 = 0.54, so the height becomes 500 × 0.54 = 270.
        ShadowBitmapFactory.provideWidthAndHeightHints(wide, 2000, 500);
        click(create, R.id.cp_bt_pp_attach);
        choose(1);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(wide));
        idle();
        assertEquals(270, BitmapFactory.decodeFile(picture().getPath()).getHeight());
        assertEquals(1080, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // Deleting removes the stored file and leaves the preview with no bitmap.
        click(create, R.id.cp_bt_pp_delete);
        assertFalse(picture().exists());
        assertNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void rightPasswordOpensMainWhileWrongOnesCountAcrossRestarts() {
        device();
        createPassword("secret");
        ActivityController<Login> login = launch(null);
        // The wrong try counts 1, and a newly launched Login still shows 1, so the counter is
        // persisted rather than held by the activity.
        type(login.get(), R.id.l_et_psw, "wrong");
        click(login.get(), R.id.l_bt_login);
        assertEquals("Incorrect Password.", toast());
        assertTrue(screen(login.get()).contains("Current-Tries : 1"));
        login.pause().stop().destroy();

        assertTrue(screen(launch(null).get()).contains("Current-Tries : 1"));
        // Shared text passed through the login reaches MainActivity together with the trimmed
        // password in "psw", and a successful login resets the tries to 0.
        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words");
        MainActivity main = login(" secret ", shared).get();
        assertEquals("secret", main.getIntent().getStringExtra("psw"));
        assertEquals("shared words", main.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, new NoteDbHelper(app()).getTries());
    }

    @Test
    public void aPhoneThatGivesNoDeviceIdBindsTheStoreToItsAndroidId() {
        // Android 10 and later, and devices without telephony, answer null for the device id
        device();
        // With the device id null and an Android id set, creating the password and logging in
        // still succeed.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        createPassword("secret");
        assertEquals("secret", login("secret", null).get().getIntent().getStringExtra("psw"));
    }

    @Test
    public void theTenthWrongPasswordWipesTheDataAndRestartsLogin() throws Exception {
        device();
        createPassword("secret");
        // A picture is written first, so the test can show that the wipe removes it.
        image(picture(), 10, 10);
        Login login = (Login) launch(null).get();
        // Each of the ten wrong tries counts up; the tenth reaches the limit of 10 and wipes both
        // the settings and the picture.
        for (int i = 1; i <= 10; i++) {
            type(login, R.id.l_et_psw, "wrong");
            click(login, R.id.l_bt_login);
        }
        assertTrue(screen(login).contains("Current-Tries : 10"));
        assertFalse(new NoteDbHelper(app(), 100).hasSettings());
        assertFalse(picture().exists());

        // Login then starts itself again with MAXTRIESREACHED set to "true", reports the wipe,
        // exits with 0 on OK, and the next start is a first start.
        Activity restarted = AppDriver.next(login).get();
        assertEquals("true", restarted.getIntent().getStringExtra("MAXTRIESREACHED"));
        assertTrue(dialogText().contains("App-Data wiped."));
        assertEquals(Integer.valueOf(0), exitStatus(() -> tap(DialogInterface.BUTTON_POSITIVE)));
        firstStart();
    }

    @Test
    public void forgotPasswordConfirmedWipesAllData() throws Exception {
        device();
        createPassword("secret");
        image(picture(), 10, 10);
        Login login = (Login) launch(null).get();
        // The reset asks for confirmation, then wipes the settings and the picture before exiting
        // with 0.
        click(login, R.id.l_bt_reset);
        assertTrue(dialogText().contains("Wipe all App-Data?"));
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText().contains("App-Data wiped."));
        assertFalse(new NoteDbHelper(app(), 100).hasSettings());
        assertFalse(picture().exists());
        assertEquals(Integer.valueOf(0), exitStatus(() -> tap(DialogInterface.BUTTON_POSITIVE)));
        firstStart();
    }
}
