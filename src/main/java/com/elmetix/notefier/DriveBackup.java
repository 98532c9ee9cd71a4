/*
 * Runs the Drive backup settings screen. It builds the static apiClient and keeps every backup
 * action disabled until the connected callback enables them. Clicks and switch changes go to
 * separate listener classes, each of which receives this activity. When a connection failure can
 * be resolved, result.a is called with request code 10000; onActivityResult picks that up, stores
 * the account name and calls b() again. onStart checks the network, calls b() when e() is false
 * and schedules or cancels the daily 4 AM SyncReceiver broadcast, while onPause and onResume run
 * an idle timer that opens Login once it has finished.
 */
package com.elmetix.notefier;

import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.query.Query;

import java.util.ArrayList;
import java.util.Calendar;

public class DriveBackup extends android.support.v7.a.ag implements
        com.google.android.gms.common.api.s,
        com.google.android.gms.common.api.t {


    /**
     * mainSwitch starts from isDriveBackupOn, gates the sign-in button and, with syncSwitch,
     * decides whether the daily alarm is set in onStart.
     */
    SwitchCompat mainSwitch;
    SwitchCompat syncSwitch;

    TextView emailText;
    Button signInButton, signInDifferentAccountButton,backupButton, restoreButton,deleteButton;
    TextView previousStatusText;
    TextView previousDeleteStatusText;
    RefreshBackupTask refreshTask;
    ProgressDialog progressDialog;
    RestoreBackupTask restoreBackupTask;
    android.support.v7.a.ae alertDialog;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set by onBackPressed, so the next onPause starts no idle timer and the next onResume only
     * clears the flag.
     */
    private boolean backPressed = false;
    /**
     * Static, so every instance shares one client; onCreate always replaces it, while onStart
     * builds one only when it is still null.
     */
    static com.google.android.gms.common.api.q apiClient;
    com.google.android.gms.drive.l driveResourceClient;
    private ProgressDialog signInDialog;
    /**
     * Parsed with Integer.parseInt in onStart and used as the broadcast request code; cancel()
     * only matches an alarm set earlier with the same code and SyncReceiver intent.
     */
    static String alarmRequestCode="1101101";
    /**
     * Null until onPause creates one, and set back to null when Login returns with request code 1,
     * so that a fresh timer is built on the following pause.
     */
    private TimeoutTimer idleTimer;
    /**
     * While true, the connected callback skips starting RefreshBackupTask.
     */
    boolean backupRunning=false;



    /**
     * Shows a short toast: cause 2 gives the lost-network message, and any other value gives the
     * disconnected message.
     */
    @Override
    public void a(int cause) {//on Connection SUSPENDED callback

        Toast.makeText(
                emailText.getContext(),
                (cause == 2 ? "Network Connection Lost."
                        : "Service Disconnected."), Toast.LENGTH_SHORT).show();

    }


    /**
     * Enables the five buttons and the sync switch that onCreate disabled, relabels the sign-in
     * button as sign-out, and stores the value from com.google.android.gms.drive.a.h.b(apiClient)
     * in driveResourceClient.
     */
    @Override
    public void a(Bundle connectionHint) {// on Connected callback
        signInDifferentAccountButton.setEnabled(true);
        signInButton.setEnabled(true);
        deleteButton.setEnabled(true);
        restoreButton.setEnabled(true);
        backupButton.setEnabled(true);
        syncSwitch.setEnabled(true);
        signInButton.setText("Sign-out");
        driveResourceClient = com.google.android.gms.drive.a.h.b(apiClient);
        // The name is whatever onActivityResult saved with setNullableText after the
        // request-code-10000 flow; when nothing was saved, a plain signed-in label is shown
        // instead.
        String AccountName = new NoteDbHelper(getApplicationContext()).getNullableText();// to display on textpane
        if (AccountName != null) {
            emailText.setText("Logged in as : " + AccountName);

        } else {
            emailText.setText("Signed in.");

        }



            // Skipped while backupRunning is true, so a reconnect during a backup doesn't start a
            // second refresh.
            if(!backupRunning)
            new RefreshBackupTask(this).execute();



        dismissSignInDialog();
        Toast.makeText(getApplicationContext(), "Signin successful.",
                Toast.LENGTH_SHORT).show();

    }

    /**
     * When result.a() is false, the sign-in dialog is closed and a dialog built from result.c() is
     * shown instead; otherwise result.a(this, 10000) is called, and onActivityResult matches
     * request code 10000.
     */
    @Override
    public void a(ConnectionResult result) { // on connection failed callback

        if (!result.a()) {

            dismissSignInDialog();
            com.google.android.gms.common.b.a().a(this,
                    result.c(), 0).show();

            return;
        }

        try {
            result.a(this, 10000);
        } catch (IntentSender.SendIntentException e) {
            // If the intent can't be sent, the waiting dialog is closed here, since it would
            // otherwise stay open.
            Toast.makeText(emailText.getContext(), "Couldn't sign in at this moment.", Toast.LENGTH_SHORT).show();
            dismissSignInDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive);
        Toolbar drive_toolbar = (Toolbar) findViewById(R.id.di_toolbar);
        drive_toolbar.b("Drive Settings");
        drive_toolbar.a(getResources().getDrawable(
                R.drawable.ic_google_drive));
        a(drive_toolbar);
        g().b(true);
        g().a(true);

        // this is passed twice, cast once to each of the two interfaces the class implements.
        apiClient = new com.google.android.gms.common.api.r(this).
                a(com.google.android.gms.drive.a.f).
                a(com.google.android.gms.drive.a.c).a((com.google.android.gms.common.api.s) this).
                a((com.google.android.gms.common.api.t) this)
                .b();

        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.drive_rf);
        refreshLayout.a(new RefreshListener(DriveBackup.this));

        //locate views
        mainSwitch = (SwitchCompat) findViewById(R.id.drive_tg_main_switch);
        syncSwitch=(SwitchCompat)findViewById(R.id.drive_sw_sync_main);
        signInButton = (Button) findViewById(R.id.drive_bt_signin);
        signInDifferentAccountButton=(Button)findViewById(R.id.drive_bt_signin_differentaccount);
        backupButton = (Button) findViewById(R.id.drive_bt_backup);
        restoreButton = (Button) findViewById(R.id.drive_bt_restore);
        deleteButton = (Button) findViewById(R.id.drive_bt_delete);
        emailText = (TextView) findViewById(R.id.drive_tv_user_email);
        previousStatusText = (TextView) findViewById(R.id.drive_tv_backup_previous_status);
        previousDeleteStatusText = (TextView) findViewById(R.id.drive_tv_backup_previous_status_delete);

        emailText.setText("");
        previousDeleteStatusText.setText("");
        previousStatusText.setText("");


        // Switch states are loaded before the listeners are attached further down, so these
        // setChecked calls fire neither DriveBackupToggleListener nor AutoBackupToggleListener.
        mainSwitch.setChecked(new NoteDbHelper(getApplicationContext()).isDriveBackupOn());
        syncSwitch.setChecked(new NoteDbHelper(getApplicationContext()).isAutoBackupOn());

        // Before connecting, only sign-in can be used, and only when Drive backup is switched on;
        // the other actions wait for the connected callback to enable them.
        signInButton.setEnabled(mainSwitch.isChecked());
        signInDifferentAccountButton.setEnabled(false);
        backupButton.setEnabled(false);
        restoreButton.setEnabled(false);
        deleteButton.setEnabled(false);
        syncSwitch.setEnabled(false);

        mainSwitch.setOnCheckedChangeListener(new DriveBackupToggleListener(DriveBackup.this));

        signInButton.setOnClickListener(new SignInClickListener(DriveBackup.this));

        signInDifferentAccountButton.setOnClickListener(new SignOutClickListener(DriveBackup.this));

        backupButton.setOnClickListener(new BackupClickListener(DriveBackup.this));

        restoreButton.setOnClickListener(new RestoreClickListener(DriveBackup.this));

        deleteButton.setOnClickListener(new DeleteClickListener(DriveBackup.this));

        syncSwitch.setOnCheckedChangeListener(new AutoBackupToggleListener(DriveBackup.this));

    }



    /**
     * Rounds half up to c decimals by scaling with 10 to the power c, adding 1 when the fractional
     * part is at least 0.5, then truncating. For example, d 1.236 with c 2 gives 123.6, then 124,
     * then 1.24. For c of 1 or less the loop doesn't run, and the scale stays 10.
     */
    public static float roundToDecimals(float d, int c) {
        int temp = 10;
        for(int o=1;o<c;o++) {
            temp *= 10;
        }
        float temp1 = d * temp;
        float temp3 = (float)((int)((temp1 - (int)temp1) >= 0.5f ? temp1 + 1 : temp1));
        return temp3/temp;
    }



    /**
     * Shows the password prompt with backupInfo in its file-info text.
     * PasswordConfirmClickListener receives the EditText along with this activity,
     * CancelRestoreClickListener handles cancel, and the built dialog is kept in alertDialog.
     */
    void showRecoveryRequest(String backupInfo) {

        android.support.v7.a.af passwordDialogBuilder = new android.support.v7.a.af(
                this.emailText.getContext());
        passwordDialogBuilder.a(false);

        View content = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_password, null);

        passwordDialogBuilder.b(content);

        final EditText passwordInput = (EditText) content
                .findViewById(R.id.alertD_psw_et);
        Button unlock = (Button) content
                .findViewById(R.id.alertD_psw_bt_unlock);
        Button cancel = (Button) content.findViewById(R.id.alertD_psw_bt_cancel);

        TextView backupData = (TextView) content.findViewById(R.id.alertD_tv_file_info);
        backupData.setText(backupInfo);



        unlock.setOnClickListener(new PasswordConfirmClickListener(DriveBackup.this,passwordInput));

        cancel.setOnClickListener(new CancelRestoreClickListener(DriveBackup.this));
        alertDialog = passwordDialogBuilder.b();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The params start as a copy of the window's current attributes, so only width and height
        // change; they are applied after show().
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alertDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.show();
        alertDialog.getWindow().setAttributes(params);

    }


    /**
     * Walks dir depth-first, appending each regular file to list and recursing into every other
     * entry. The order follows listFiles(), so a folder holding a.txt and sub/b.jpg puts both
     * files into list.
     */
    static void collectFiles(final ArrayList<java.io.File> list, final java.io.File dir) {
        java.io.File[] files = dir.listFiles();
        for (java.io.File file : files) {
            if (file.isFile())
                list.add(file);
            else
                collectFiles(list, file);
        }
    }



    boolean deleteBackUp(DriveId driveId) {
        // A null id deletes nothing; otherwise the status of the blocking delete decides.
        return driveId == null ? false : driveId.a().c(apiClient).a().e();
    }

    /**
     * Returns one DriveId per metadata entry from a query built around fileName. The list comes
     * back empty when fileBuf is null or its b() count is not above zero. Any exception from the
     * query calls reaches the caller after the finally step has run.
     */
    ArrayList<DriveId> findBackups(String fileName) {
        ArrayList<DriveId> results = new ArrayList<>();
        Query query = new com.google.android.gms.drive.query.c()
                .a(com.google.android.gms.drive.query.a.a(

                        com.google.android.gms.drive.query.a.a(com.google.android.gms.drive.query.d.a,
                                fileName)))
                .a(new com.google.android.gms.drive.query.f().a(com.google.android.gms.drive.query.g.c).a()).a();

        com.google.android.gms.drive.h data = null;
        com.google.android.gms.drive.t fileBuf = null;
        try {
            data = com.google.android.gms.drive.a.h.b(apiClient)
                    .a(apiClient, query).a();
            fileBuf = data.c();
            if (fileBuf != null && fileBuf.b() > 0) {
                for (com.google.android.gms.drive.s meta : fileBuf)
                    results.add(meta.b());
            }
        } finally {
            // DataBuffers need to be closed
            if (fileBuf != null)
                fileBuf.a();
        }
        return results;
    }

    /**
     * Returns true only when an active network reports connected. Otherwise it shows an error
     * dialog whose Back button uses FinishClickListener and returns false, which makes onStart
     * skip all of its work.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        if (networkinfo != null && networkinfo.isConnected())
            return true;

        else {
            android.support.v7.a.af networkAlert = new android.support.v7.a.af(
                    emailText.getContext());

            networkAlert.a("Error");
            networkAlert.b("Internet unavailable "
                    + new String(Character.toChars(0x2639))
                    + ".\n\nPlease check your connection and try again.");
            networkAlert.a("Back", new FinishClickListener(DriveBackup.this));
            networkAlert.a(false);
            networkAlert.b().show();
            return false;
        }

    }

    /**
     * Any earlier dialog is dismissed first, so signInDialog refers to the latest one and
     * dismissSignInDialog can close it.
     */
    final void showSignInDialog() {

        if (signInDialog != null)
            signInDialog.dismiss();

        signInDialog = new ProgressDialog(emailText.getContext());

        signInDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        signInDialog.setCancelable(false);
        signInDialog.setCanceledOnTouchOutside(false);
        signInDialog.setTitle("Signing in");
        signInDialog.setMessage("Please wait ...");
        signInDialog.setIndeterminate(true);
        signInDialog.show();

    }

    private void dismissSignInDialog() {
        if (signInDialog != null)
            signInDialog.dismiss();
    }




    /**
     * Request code 10000 is the one passed to result.a in the failed-connection callback; request
     * code 1 is the Login screen started from onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 10000:

                if(resultCode==RESULT_OK) {

                    Toast.makeText(emailText.getContext(), "Authentication successful.", Toast.LENGTH_SHORT).show();
                    // store user_email_in preferences
                    if(data!=null&&data.getExtras()!=null){
                        // Saved so that the connected callback can show it through
                        // getNullableText.
                        String emailInput=data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        new NoteDbHelper(getApplicationContext()).setNullableText(emailInput);
                    }

                    // b() is called again only when e() is false, and the sign-in dialog stays up
                    // until the connected or failed callback dismisses it.
                    if(!apiClient.e()) {
                        apiClient.b();
                        showSignInDialog();
                    }
                }

                else{
                    Toast.makeText(emailText.getContext(), "Couldn't sign in at this moment.", Toast.LENGTH_SHORT).show();
                    dismissSignInDialog();
                }

                break;
            default:
                break;

            case 1:

                // Clearing the finished timer lets the next onPause build a new one, because a
                // finished timer is never replaced there.
                idleTimer=null;
        }


    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }



    /**
     * The sign-in dialog is dismissed first; c() is then called on apiClient only when e() is
     * true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissSignInDialog();
        if (apiClient.e()) {
            apiClient.c();
        }


    }



    @Override
    public void onPause() {
        super.onPause();
        dismissSignInDialog();
        // The timeout is getTimeoutSecs() seconds, for example 30 gives 30000 ms with a 1 s
        // tick. An existing timer is only replaced once it is neither running nor finished.
        if(idleTimer==null) {
            if(!backPressed) {
                idleTimer = new TimeoutTimer(
                        (new NoteDbHelper(getApplicationContext())
                                .getTimeoutSecs()*1000),1000);
                idleTimer.start();
            }
        }
        else{
            if(!backPressed) {
                if (!idleTimer.isRunning() && !idleTimer.isFinished()) {
                    idleTimer = new TimeoutTimer(
                            (new NoteDbHelper(getApplicationContext())
                                    .getTimeoutSecs() * 1000), 1000);
                    idleTimer.start();

                }
            }
        }


    }

    /**
     * After a back press, only the flag is cleared. Otherwise, when a timer exists and timeout is
     * on, a finished timer opens Login with trigger timer and request code 1, and an unfinished
     * timer is reset.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(backPressed)
            backPressed=false;
        else if(backPressed==false){
            if(idleTimer!=null){
                if(new NoteDbHelper(getApplicationContext()).isTimeoutOn()) {
                    if (idleTimer.isFinished()) {

                        startActivityForResult(new Intent(getApplicationContext(), Login.class).putExtra("trigger", "timer"), 1);


                    } else {

                        idleTimer.reset();
                    }
                }
            }

        }


    }




    /**
     * Does nothing when offline. With Drive backup on, a null apiClient is rebuilt the same way as
     * in onCreate, and the block below runs only when e() is false.
     */
    @Override
    public void onStart() {
        super.onStart();



        if(isNetworkAvailable()) {


            if (new NoteDbHelper(
                    getApplicationContext()).isDriveBackupOn()) {

                if (apiClient == null) {

                    apiClient = new com.google.android.gms.common.api.r(
                        this).a(com.google.android.gms.drive.a.f)
                            .a(com.google.android.gms.drive.a.c)
                            .a((com.google.android.gms.common.api.s) this).a((com.google.android.gms.common.api.t) this)
                            .b();
                }


            }


            if (apiClient!=null&&new NoteDbHelper(
                    getApplicationContext()).isDriveBackupOn()
                    && !apiClient.e()) {
                apiClient.b();
                showSignInDialog();
                Calendar calendar = Calendar.getInstance();
                // From hour 4 onward the trigger moves to the next day: at 10:15 it becomes 04:00
                // tomorrow, while at 02:30 it stays 04:00 today.
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 4) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                // 4 'o' clock morning
                calendar.set(Calendar.HOUR_OF_DAY, 4);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                Intent notifyIntent = new Intent(getApplicationContext(),
                        SyncReceiver.class);

                // The psw extra of the intent that started this activity is copied onto the
                // broadcast; FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                // PendingIntent with these.
                String password = getIntent().getStringExtra("psw");

                notifyIntent.putExtra("psw",
                        password);

                PendingIntent notifyPendingIntent = PendingIntent.getBroadcast(
                        getApplicationContext(), Integer.parseInt(alarmRequestCode),
                        notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                // A daily inexact wake-up alarm is set only when both switches are on; otherwise
                // cancel() removes any alarm registered with the same request code and
                // SyncReceiver intent.
                if(syncSwitch.isChecked()&&mainSwitch.isChecked())
                    alarmManager
                            .setInexactRepeating(AlarmManager.RTC_WAKEUP,
                                    calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                                    notifyPendingIntent);
                else {
                    alarmManager.cancel(notifyPendingIntent);

                }


            }
        }
    }

}
