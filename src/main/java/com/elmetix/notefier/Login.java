/*
 * Chooses on start among four paths: a notice after the max-tries wipe, a restore prompt while a
 * restore snapshot file exists, CreatePassword when no settings are stored, or the password form.
 * Each earlier path shows its dialog and returns, so the login and reset buttons get listeners
 * only on the last path, after which runtime and overlay permissions are checked. Tries and their
 * limit come from NoteDbHelper; LoginCheckTask checks a typed password in the background. Request
 * code 911 ties the overlay settings screen to onActivityResult.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Launcher and lock screen. Sends a first start (no stored settings) to CreatePassword, and
 * otherwise checks the password through LoginCheckTask.
 */
public class Login extends android.support.v7.a.ag {

    TextInputEditText passwordField;
    TextView triesView;
    /**
     * Both are read from the database in onCreate; a maxTries of 0 never triggers the lockout
     * check.
     */
    int currentTries, maxTries;
    private ImageView photoView;
    private Button loginButton, resetButton;
    /**
     * Checked at runtime on API 23 and later; any not granted are listed in the dialog by their
     * full constant names.
     */
    private String[] permissions = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
            android.Manifest.permission.WAKE_LOCK,
            android.Manifest.permission.DISABLE_KEYGUARD
    };

    /**
     * The check runs off the UI thread in LoginCheckTask, which handles the outcome.
     */
    final void verifyPassword(String password) {
        new LoginCheckTask(this, password).execute();
    }

    /**
     * Wipes all app data (database and files). WipeAllDataTask runs it in the background, so it
     * touches no view.
     */
    final void wipeAllData() {
        new NoteDbHelper(getApplicationContext()).resetAll();
    }

    private void checkPermissions() {
        // Runtime permission checks exist from API 23; below it nothing is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            // Overlay access is asked only when every listed permission is already granted; with
            // any missing, the Grant or Deny choice is shown instead.
            if (deniedPermissions.size() > 0) {
                // A zero-length array lets toArray allocate one of the right size.
                String[] ungrantedPermissions = deniedPermissions.toArray(new String[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(passwordField.getContext());
                builder.setTitle("Permissions");
                builder.setMessage("The Following permissions are needed for smooth function of this application." + "\n\n" + android.text.TextUtils.join("\n", ungrantedPermissions));
                builder.setCancelable(false);
                builder.setPositiveButton("Grant", new OverlayPermissionListener(this, ungrantedPermissions));
                builder.setNegativeButton("Deny", new LoginPermissionDeniedListener(this, deniedPermissions));
                builder.create().show();
            } else if (!Settings.canDrawOverlays(getApplicationContext())) {
                // Opens the system overlay settings for this package; onActivityResult looks at
                // the answer under 911.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 911);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        photoView = (ImageView) findViewById(R.id.l_iv_ppic);
        passwordField = (TextInputEditText) findViewById(R.id.l_et_psw);
        triesView = (TextView) findViewById(R.id.l_tv_tries);
        loginButton = (Button) findViewById(R.id.l_bt_login);
        resetButton = (Button) findViewById(R.id.l_bt_reset);

        // LoginCheckTask has already wiped the data when it restarts Login with this extra.
        if (getIntent().hasExtra("MAXTRIESREACHED")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(passwordField.getContext());
            builder.setTitle("Maximum tries reached");
            builder.setMessage("App-Data wiped." + "\n" + "Restart the application to create a new password.");
            builder.setCancelable(false);
            builder.setPositiveButton("Exit", new DialogExitListener(this));
            builder.create().show();
            // Returning here leaves the buttons without listeners, so Exit is the only way on.
            return;
        }
        // Left by a failed Drive restore (RestorePreviousFilesListener): offer the pre-restore snapshot.
        if (new File(getFilesDir(), "restore_image").exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(passwordField.getContext());
            builder.setTitle("Restore");
            builder.setMessage("Restore previous data?");
            builder.setCancelable(false);
            builder.setPositiveButton("Restore", new RestoreBackupListener(this));
            builder.setNegativeButton("Exit", new LoginExitListener(this));
            builder.create().show();
            return;
        }
        // With no stored settings this is a first start; Login finishes so that Back from
        // CreatePassword does not lead back to it.
        if (!new NoteDbHelper(getApplicationContext(), 100).hasSettings()) {
            startActivity(new Intent(getApplicationContext(), CreatePassword.class));
            finish();
            return;
        }

        NoteDbHelper db = new NoteDbHelper(getApplicationContext());
        maxTries = db.getMaxTries();
        currentTries = db.getTries();
        triesView.setText("Current-Tries : " + currentTries);
        if (db.isPhotoOn()) {
            // The photo is decoded from a fixed file in the app's files directory; with the photo
            // off the view is removed from the layout, not only hidden.
            photoView.setImageBitmap(BitmapFactory.decodeFile(new File(getFilesDir(), "0x000.x").getAbsolutePath()));
        } else {
            photoView.setVisibility(View.GONE);
        }
        // The limit was reached without the wipe having run.
        if (maxTries > 0 && currentTries >= maxTries) {
            // For example maxTries 3 with 3 stored tries shows this Wipe or Exit dialog, while
            // maxTries 0 always skips it.
            AlertDialog.Builder builder = new AlertDialog.Builder(passwordField.getContext());
            builder.setTitle("Maximum tries reached");
            builder.setMessage("App-Data will be wiped.");
            builder.setCancelable(false);
            builder.setPositiveButton("Wipe", new LoginResetListener(this));
            builder.setNegativeButton("Exit", new LoginExitListener(this));
            builder.create().show();
            return;
        }

        // Listeners are attached only here, past every early return above.
        loginButton.setOnClickListener(new LoginClickListener(this));
        passwordField.setImeActionLabel("Login", KeyEvent.KEYCODE_ENTER);
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
        resetButton.setOnClickListener(new ResetPasswordClickListener(this));
        // Run last, so a permission dialog appears over a form that is already usable.
        checkPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The version test also guards canDrawOverlays, which exists only from API 23; the alert
        // appears only when the user returns without granting overlay access.
        if (requestCode == 911 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(passwordField.getContext());
            builder.setTitle("Alert!");
            builder.setMessage("Draw Over Other Applications permission is not granted." + "\n" + "This permission is needed to request user for password on boot to recreate alarms.");
            builder.setCancelable(false);
            builder.setPositiveButton("Exit", new LoginFailExitListener(this));
            builder.create().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Counts denials in any permission result, whatever the request code: two of five denied
        // shows "2 required permissions denied." with Exit, and zero denials shows nothing.
        int denyNumber = 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                ++denyNumber;
            }
        }
        if (denyNumber > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(passwordField.getContext());
            builder.setTitle("Sorry");
            builder.setMessage(denyNumber + " required permissions denied." + "\n" + "Exiting application.");
            builder.setCancelable(false);
            builder.setPositiveButton("Exit", new LoginExitListener(this));
            builder.create().show();
        }
    }

    /**
     * As the idle lock (extra "trigger"), Back must not return to the locked screen: the app goes
     * to the background and Login stays.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("trigger")) {
            // Passing true moves the whole task back even when Login is not the task's root
            // activity.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
