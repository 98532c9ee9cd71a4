/*
 * Runs the screen where a password is first set up, with an optional profile photo and a Google
 * Drive sign-in for restoring backups. onCreate builds the Drive API client with this activity as
 * the listener for both interfaces it implements, gives each button a listener object that holds
 * the activity, and then checks runtime permissions. Sign-in progress, Drive connection callbacks
 * and activity results all come back through this one instance. Those results cover photo picking,
 * sign-in resolution and the overlay permission, and they share its fields. The dialog field holds
 * the last dialog built by recover or checkInternet, and onStop checks it.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.TextInputEditText;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("unused,deprecation,WeakerAccess")
public class CreatePassword extends android.support.v7.a.ag implements
        com.google.android.gms.common.api.s,
        com.google.android.gms.common.api.t {

    /**
     * Created fresh in startSignIn just before the wipe task starts, and null until then.
     */
    NoteDbHelper settings;
    /**
     * Set only once the Drive connection succeeds, in a(Bundle).
     */
    com.google.android.gms.drive.l driveClient;
    com.google.android.gms.common.api.q apiClient;
    /**
     * Last dialog built by recover or checkInternet. onStop deletes the kdb.db database file when
     * this one is still showing.
     */
    android.support.v7.a.ae dialog;
    Bitmap photo;
    Button restoreButton;
    Button signInButton;
    TextView driveStatus;
    TextInputEditText passwordField, confirmField;
    ImageView photoView;
    private Button createButton;
    private ImageButton attachButton, photoDeleteButton;
    private ProgressDialog progressDialog;
    /**
     * Each entry pairs by index with permissionRationales, so the two arrays must keep the same
     * order and length.
     */
    private String[] permissions = {
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
            android.Manifest.permission.WAKE_LOCK,
            android.Manifest.permission.DISABLE_KEYGUARD
    };
    /**
     * Text shown for a denied permission at the same index in permissions.
     */
    private String[] permissionRationales = {
            "Access Unique-Device Attributes" + "\n->\t(Security)",
            "Access External Storage for Reading/Writing" + "\n->\t(Saving Data)",
            "Receive Boot-Complete Intent" + "\n->\t(Alarms)",
            "Keep Device Awake" + "\n->\t(Alarms)",
            "Show Alarm view on Wakeup" + "\n->\t(Alarms)"
    };

    /**
     * Shows a full-width password prompt with msg as its info line. The unlock button hands the
     * entered text field to PasswordConfirmListener, and cancel goes to RestoreCancelListener. The
     * built dialog is kept in the dialog field so onStop can check it.
     */
    void recover(String msg) {
        android.support.v7.a.af builder = new android.support.v7.a.af(passwordField.getContext());
        builder.a(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.alert_dialog_password, null);
        builder.b(view);
        EditText backupPasswordField = (EditText) view.findViewById(R.id.alertD_psw_et);
        Button unlock = (Button) view.findViewById(R.id.alertD_psw_bt_unlock);
        Button cancel = (Button) view.findViewById(R.id.alertD_psw_bt_cancel);
        TextView info = (TextView) view.findViewById(R.id.alertD_tv_file_info);

        info.setText(msg);

        unlock.setOnClickListener(new PasswordConfirmListener(this, backupPasswordField));
        cancel.setOnClickListener(new RestoreCancelListener(this));

        this.dialog = builder.b();
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps everything except the width and height
        // changed below.
        lp.copyFrom(this.dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.dialog.show();
        // The sizing is applied after show(), once the window is displayed.
        this.dialog.getWindow().setAttributes(lp);
    }

    /**
     * Searches Drive with a query built around path and returns one value taken from each result
     * item. It returns an empty list when nothing matches.
     */
    ArrayList findBackups(String path) {
        ArrayList list = new ArrayList();

        Query query = new com.google.android.gms.drive.query.c().a(com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.d.a, path))).a(new com.google.android.gms.drive.query.f().a(com.google.android.gms.drive.query.g.c).a()).a();
        com.google.android.gms.drive.t ids = null;
        try {
            ids = ((com.google.android.gms.drive.h) com.google.android.gms.drive.a.h.b(apiClient).a(apiClient, query).a()).c();
            // A null result or a count of zero leaves the list empty.
            if ((ids != null) && (ids.b() > 0)) {
                for (com.google.android.gms.drive.s s : (Iterable<com.google.android.gms.drive.s>) ids) {
                    list.add(s.b());
                }
            }
        } finally {
            // Runs even when the query or the loop throws, so a() is called on the result whenever
            // one was obtained.
            if (ids != null) {
                ids.a();
            }
        }
        return list;
    }

    /**
     * Does anything only on API 23 and up. If any permission is missing, it shows one dialog
     * listing the rationale of each missing permission, with Grant and Deny buttons. Only when
     * none is missing does it go on to the overlay check, whose result returns to onActivityResult
     * under code 911.
     */
    private void requestPermissions() {
        /*
        Iterator over the list to see which permission hasn't been granted yet. Append such into a
        list.
         */
        ArrayList<String> deniedPermissions = new ArrayList<>();
        ArrayList<String> rationale = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {

            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            // Sized to the number of denied permissions and filled in the same order as
            // deniedPermissions.
            String[] ungrantedPermissions = new String[deniedPermissions.size()];
            if (deniedPermissions.size() > 0) {
                for (int i = 0; i < deniedPermissions.size(); i++) {
                    // Finds the rationale whose index matches the denied permission. For example,
                    // if only WAKE_LOCK and DISABLE_KEYGUARD are denied, rationale ends up with
                    // the two alarm lines and ungrantedPermissions has length 2.
                    for (int j = 0; j < permissionRationales.length; j++) {
                        if (deniedPermissions.get(i).contentEquals(permissions[j])) {
                            rationale.add(permissionRationales[j]);
                        }
                    }
                    ungrantedPermissions[i] = deniedPermissions.get(i);
                }
                android.support.v7.a.af dialog = new android.support.v7.a.af(passwordField.getContext());
                dialog.a("The Following permissions are needed for smooth function of this application.");
                dialog.a(rationale.toArray(new String[rationale.size()]), new DismissListener(this));
                dialog.a("Grant", new PermissionRequestListener(this, ungrantedPermissions));
                dialog.b("Deny", new PermissionDeniedListener(this, deniedPermissions));
                dialog.a(false);
                dialog.b().show();
            }

            /*
            With all permissions granted, ask for the draw-over-other-apps permission if it is
            still missing.
             */
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    Intent overlayIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    // Code 911 is the one onActivityResult checks to show the exit dialog when the
                    // overlay permission is still refused.
                    startActivityForResult(overlayIntent, 911);
                }
            }
        }
    }

    /**
     * Reads the trimmed password from the first field only, then hands it to WipeDataTask along
     * with this activity.
     */
    final void startSignIn() {

        String password = passwordField.getText().toString().trim();

        settings = new NoteDbHelper(getApplicationContext());
        new WipeDataTask(CreatePassword.this, password).execute();
    }

    /**************
     * Show progressbar during signin operation. If a sign-in resolution succeeds, this method is
     * called again.
     **************/
    final void showSigningProgress() {
        // Dismissing any earlier spinner first stops a second call, such as after a resolution
        // succeeds, from stacking two dialogs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(passwordField.getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Signing in");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /*************
     * Dismiss progress dialog if active.
     ************/
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**************
     * Check for Internet connectivity.
     *
     * @return status of internet availability of device
     *************/
    final boolean checkInternet() {
        // Returns false and shows an error dialog with a Back button when there is no active
        // network or it is not connected. Otherwise it returns true and shows nothing.
        boolean status = true;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if ((networkInfo == null) || !networkInfo.isConnected()) {
            status = false;
            android.support.v7.a.af builder = new android.support.v7.a.af(passwordField.getContext());
            builder.a("Error");
            String symbol = new String(Character.toChars(0x2639));
            builder.b("Internet unavailable " + symbol + ".\n\nPlease check your connection and try again.");
            builder.a("Back", new DismissDialogListener(this));
            builder.a(false);
            // Stored in the dialog field like the recover dialog, so onStop sees it too.
            this.dialog = builder.b();
            this.dialog.show();
        }
        return status;
    }

    @Override
    public void a(int i) {

    }

    /**
     * Called when connected to Google Drive successfully.
     */
    @Override
    public void a(Bundle bundle) {
        Toast.makeText(getApplicationContext(), "Signin successful.", Toast.LENGTH_SHORT).show();
        // Restore is enabled and the sign-in label changed before DriveBackupCheckTask starts,
        // while the status reads that backups are being checked.
        restoreButton.setEnabled(true);
        driveStatus.setText("Checking for backups.");
        signInButton.setText("Use another account");
        // Assigned before the backup check task starts, so it is set by the time that task runs.
        driveClient = com.google.android.gms.drive.a.h.b(apiClient);
        dismissProgress();
        new DriveBackupCheckTask(CreatePassword.this).execute();
    }


    /**************
     * Handle a failed connection to Google Drive.
     *
     * @param connectionResult possible error code
     *                         Case 1: If error has no resolution, show the error dialog.
     *                         Case 2: Otherwise start the resolution for a result.
     *************/
    @Override
    public void a(ConnectionResult connectionResult) {
        if (!connectionResult.a()) {
            dismissProgress();
            com.google.android.gms.common.b.a().a(this, connectionResult.c(), 0).show();
            return;
        }
        try {
            // Request code 10000 is matched in onActivityResult. On RESULT_OK that branch calls
            // apiClient.b() and shows the spinner again; otherwise it shows a toast and hides the
            // spinner.
            connectionResult.a(this, 10000);
        } catch (IntentSender.SendIntentException e) {
            // Resolution could not be started: the spinner goes and the user may try again.
            Toast.makeText(passwordField.getContext(), "Couldn't sign in at this moment.", Toast.LENGTH_SHORT).show();
            dismissProgress();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 102: a result carrying a data URI goes to ImageLoadTask, and a result without one
        // is ignored.
        if (requestCode == 102) {
            if ((data != null) && (data.getData() != null)) {
                new ImageLoadTask(CreatePassword.this, data).execute();
            }

        } else if (requestCode == 101) {
            // Code 101 expects the picture at NoteFier/ppic on external storage and resizes it
            // only when the result is OK and that file exists.
            File imageStore = new File(Environment.getExternalStorageDirectory(), "NoteFier");
            File pic = new File(imageStore, "ppic");
            if (resultCode == RESULT_OK && pic.exists()) {
                new ResizeImageTask(CreatePassword.this, pic).execute();
            }
        } else if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                apiClient.b();
                showSigningProgress();
            } else {
                Toast.makeText(passwordField.getContext(), "Couldn't sign in at this moment.", Toast.LENGTH_SHORT).show();
                dismissProgress();
            }
        } else if (requestCode == 911) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    /*
                    Without the overlay permission notefier will exit. User needs to manually grant
                    this permission to notefier from settings menu.
                     */
                    android.support.v7.a.af dialog = new android.support.v7.a.af(passwordField.getContext());
                    dialog.a("Alert!");
                    dialog.b("Draw Over Other Applications permission is not granted." + "\n" + "This permission is needed to request user for password on boot to recreate alarms.");
                    dialog.a(false);
                    dialog.a("Exit", new ExitWithErrorListener(this));
                    dialog.b().show();
                }
            }
        }
    }

    /**************
     * Set up the Drive client and the password form, then check the needed permissions.
     *
     * @param savedInstanceState saved state of instance
     *************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_password);

        // This activity is passed as the listener for both interfaces it implements.
        apiClient = new com.google.android.gms.common.api.r(this).a((com.google.android.gms.common.api.t) this).a((com.google.android.gms.common.api.s) this).a(com.google.android.gms.drive.a.f).a(com.google.android.gms.drive.a.c).b();

        // Views must be looked up before requestPermissions runs, since it and every dialog here
        // take their context from passwordField.
        driveStatus = (TextView) findViewById(R.id.cp_tv_drive_status);
        passwordField = (TextInputEditText) findViewById(R.id.cp_et_pass1);
        confirmField = (TextInputEditText) findViewById(R.id.cp_et_pass2);
        photoView = (ImageView) findViewById(R.id.cp_iv_ppic);
        createButton = (Button) findViewById(R.id.cp_bt_create);
        attachButton = (ImageButton) findViewById(R.id.cp_bt_pp_attach);
        photoDeleteButton = (ImageButton) findViewById(R.id.cp_bt_pp_delete);
        restoreButton = (Button) findViewById(R.id.bt_drive_restore);
        signInButton = (Button) findViewById(R.id.bt_drive_signin);
        driveStatus.setText("Sign-in to restore.");
        signInButton.setText("Sign-in");
        // Restore stays disabled until a(Bundle) enables it after a Drive connection.
        restoreButton.setEnabled(false);
        signInButton.setOnClickListener(new SignInRestoreClickListener(this));
        restoreButton.setOnClickListener(new ListBackupsClickListener(this));
        attachButton.setOnClickListener(new ImageSourceDialogListener(this));
        photoDeleteButton.setOnClickListener(new ClearImageListener(this));
        confirmField.setImeActionLabel("Done", KeyEvent.KEYCODE_ENTER);
        confirmField.setOnEditorActionListener(new PasswordEnterListener(this));
        createButton.setOnClickListener(new CreatePasswordClickListener(this));

        requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        /*
        Delegate the result of request-permission menu iteration.
         */
        boolean granted = true;
        // Counts each result that is not granted. For example, results of granted, denied, denied
        // give denyNumber 2 and the message "2 required permissions denied." The dialog is built
        // in every case but shown only when at least one permission was denied.
        int denyNumber = 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                ++denyNumber;
            }
        }
        android.support.v7.a.af dialog = new android.support.v7.a.af(passwordField.getContext());
        dialog.a("Sorry");
        dialog.b(denyNumber + " required permissions denied." + "\n" + "Exiting application.");
        dialog.a(false);
        dialog.a("Exit", new ExitListener(this));
        if (!granted) {
            dialog.b().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        apiClient.c();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any sign-in spinner is dismissed whenever the activity stops.
        dismissProgress();
        // Only when the stored dialog is still showing is kdb.db removed from the databases
        // directory, which sits beside the directory returned by getFilesDir().
        if (dialog != null && dialog.isShowing()) {
            File fSystem = getFilesDir();
            File fDB = new File(fSystem.getParentFile(), "databases");
            //noinspection ResultOfMethodCallIgnored
            fDB.mkdirs();
            File fFile = new File(fDB, "kdb.db");
            boolean deleteStatus = fFile.delete();
        }
    }
}
