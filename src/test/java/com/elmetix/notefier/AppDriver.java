package com.elmetix.notefier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * Test helper: plays the device's and the user's part (permissions, device id, network, taps) and
 * runs the app's background tasks and delayed posts to the end.
 */
final class AppDriver {

    static final String DEVICE_ID = "358240051111110";
    /**
     * begin() sets this, and idle() throws a NullPointerException until a test has called begin().
     */
    private static PausedExecutorService background;

    private AppDriver() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone with a device id, the app's permissions granted, overlays allowed and a network. */
    static void device() {
        // Called first, so AsyncTasks are held from the start of the test.
        begin();
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
                android.Manifest.permission.WAKE_LOCK,
                android.Manifest.permission.DISABLE_KEYGUARD);
        ShadowSettings.setCanDrawOverlays(true);
        online(true);
    }

    /** Holds the app's AsyncTasks until idle() runs them: call first in each test. */
    static void begin() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /**
     * false clears the active network, which the app reads as no connection.
     */
    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs background tasks and due main-thread work (with a little clock) until both are quiet. */
    static void idle() {
        // Runs at most 60 rounds of 100 ms, six seconds of simulated time. If work is still
        // arriving after that, idle returns anyway.
        for (int i = 0; i < 60; i++) {
            // Main-thread work runs first, so any tasks it queues run in the same round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (background.runAll() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                // One more tick lets the results the tasks posted back run. Any new tasks those
                // results queue keep the loop going.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (!background.hasQueuedTasks()) {
                    return;
                }
            }
        }
    }

    /** The activity the launcher starts, resolved through the package manager. */
    static <T extends Activity> ActivityController<T> launch(Intent extra) {
        // Finds the app's launcher activity. found.get(0) throws if the manifest declares none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launcher, 0);
        // A given intent is reused: it keeps its action and extras and gets the launcher's class
        // name.
        Intent intent = extra == null ? new Intent() : extra;
        intent.setClassName(app(), found.get(0).activityInfo.name);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible before idle
            // runs its tasks.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts what the activity started last, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from) {
        // Activities started through the application context are recorded on the application, not
        // on the activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("nothing was started from " + from);
        }
        return start(intent);
    }

    /** Stores a fresh master password as CreatePassword's task does. */
    static void createPassword(String password) {
        new NoteDbHelper(app()).resetDefaults(password);
    }

    /** Types the password on the launcher's Login and taps Login: returns the main screen. */
    static ActivityController<MainActivity> login(String password, Intent shared) {
        ActivityController<Login> login = launch(shared);
        type(login.get(), R.id.l_et_psw, password);
        click(login.get(), R.id.l_bt_login);
        return next(login.get());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button (BUTTON_POSITIVE, BUTTON_NEGATIVE) of the dialog on top. */
    static void tap(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    /** Taps the item at a position of the dialog's list (the app's option menus). */
    static void choose(int position) {
        android.widget.ListView list = ((AlertDialog) dialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** The showing dialog with a text, under any others (the changelog may show over it). */
    static AlertDialog shown(String text) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Searches newest first, so the top dialog wins when several show the text. Hidden dialogs
        // are skipped.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && texts(all.get(i).getWindow().getDecorView()).contains(text)) {
                return (AlertDialog) all.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under a view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden view hides all the text beneath it. Empty TextViews add no line.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Runs a tap that ends the app: returns the System.exit status it asked for, or null. */
    @SuppressWarnings("removal")
    static Integer exitStatus(Runnable tap) {
        final Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        // Allows every other check, so installing this manager does not break the test. Only exit
        // is stopped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing keeps System.exit from ending the test JVM, and the catch below takes
                // it.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            tap.run();
        } catch (SecurityException e) {
            // the app asked to end here
        } finally {
            // Restored even when the tap throws, so later tests run without this manager.
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /**
     * The phone's media store and documents app, as far as the app's camera and pickers ask them:
     * the scan the framework runs on a camera's file:// output (its path kept in scanned) gives the
     * file back its own Uri; a picked content Uri tells its name (under media/ also its path).
     */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Static, so it keeps the last scan across provider instances and tests. Read it right
         * after the camera step it belongs to.
         */
        static String scanned;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), uri.getPathSegments().size() > 1 ? onDevice(uri.getLastPathSegment()).getPath() : null});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The picker inside a chooser the app started, as the phone's gallery app takes it: the
     * gallery's manifest offers picks and content of images, and a pick must name the media store's
     * images to pick from. Throws when no app takes the picker.
     */
    static Intent offered(Intent chooser) {
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        // Adding is skipped when the gallery is already known, so calling this once per pick is
        // harmless.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addAction(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(gallery, filter);
        if (app().getPackageManager().queryIntentActivities(picker, 0).isEmpty()) {
            throw new AssertionError("no app takes " + picker + " type " + picker.getType());
        }
        // A pick with no data, or with another Uri, fails the test even when an app takes it.
        if (Intent.ACTION_PICK.equals(picker.getAction()) && !MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(picker.getData())) {
            throw new AssertionError("the pick names nothing to pick from: " + picker);
        }
        return picker;
    }

    /** Where the test's files stand on the device, as a user's downloads. */
    static File onDevice(String name) {
        // The same folder that ArchiveTest.made writes to.
        return new File(new File(Environment.getExternalStorageDirectory(), "Download"), name);
    }
}
