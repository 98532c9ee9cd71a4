/*
 * Started service that, when the start intent's "code" extra contains RECREATE_ALARMS and settings
 * exist, shows a password dialog as a system alert window. The dialog's submit button goes to
 * PasswordSubmitListener with the password field and tries label, and its cancel button goes to
 * ServiceDialogDismissListener; both receive the service itself. The built dialog is kept in
 * passwordDialog and the last start intent in lastIntent.
 */
package com.elmetix.notefier;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Password requested after device is re-started.
 */
public class OnBootService extends Service
{
	private static int instanceCount = 0;
	AlertDialog passwordDialog;
	Intent lastIntent;
	int tries=0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent, flags, startId);
		lastIntent=intent;
		// Each start intent must carry a "code" extra, since contains is called on it directly.
		if (intent.getStringExtra("code").contains("RECREATE_ALARMS"))
		{
			NoteDbHelper dbHelper = new NoteDbHelper(getApplicationContext(), 100);
			// hasSettings decides whether anything is shown; without stored settings the service
			// returns without a dialog.
			if (dbHelper.hasSettings())
			{
				showPasswordDialog();
			}
		}
		// START_REDELIVER_INTENT has the system restart the service with the same intent if the
		// process is killed, so the check and the dialog can run again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	private void showPasswordDialog()
	{
		final NoteDbHelper noteDb = new NoteDbHelper(getApplicationContext());
		// Built on the application context, since a service has no activity window; this is why
		// the window type is set to TYPE_SYSTEM_ALERT below.
		AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext(), R.style.MyTheme_Dialog);
		builder.setCancelable(false);
		final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_password_request_v2, null);

		final EditText passwordField = (EditText) dialogView.findViewById(R.id.d_pr_et);
		Button setPwdButton = (Button) dialogView.findViewById(R.id.d_pr_bt_done);
		Button cancelButton = (Button) dialogView.findViewById(R.id.d_pr_bt_cancel);
		final TextView triesText = (TextView) dialogView.findViewById(R.id.d_pr_tv_tries);
		// The tries label is filled from getTries() when the dialog is built. The submit
		// listener receives this view so it can update the label later.
		triesText.setText("Tries : " + noteDb.getTries());

		setPwdButton.setOnClickListener(new PasswordSubmitListener(this, noteDb, passwordField, triesText));

		cancelButton.setOnClickListener(new ServiceDialogDismissListener(this));

		builder.setView(dialogView);
		passwordDialog = builder.create();
		passwordDialog.setCanceledOnTouchOutside(false);
		passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		passwordDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// The window gets full width and wrapped height through a copy of its own attributes, and
		// the copy is applied only after show().
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(passwordDialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		passwordDialog.show();
		passwordDialog.getWindow().setAttributes(lp);
	}

}
