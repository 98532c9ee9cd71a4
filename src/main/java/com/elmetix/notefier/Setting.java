package com.elmetix.notefier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

public class Setting extends android.support.v7.a.ag
{
	/**
	 * These are request codes for startActivityForResult. They must differ from other codes this
	 * activity uses.
	 */
	static final int SETTINGS_LOGIN_REQUEST = 3, DRIVE_BACKUP_REQUEST = 4;
	private Button photoButton, resetButton, infoButton, driveButton;
	AppCompatSeekBar timeoutSeekBar;
	TextView timeoutLabel;
	SwitchCompat tabModeSwitch;
	private SwitchCompat timeoutSwitch, photoSwitch;
	private TimeoutTimer timer;
	boolean timerSuppressed = false;

	/**
	 * Handles results from the Login and Drive backup screens.
	 * Calls other tasks depending on request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case SETTINGS_LOGIN_REQUEST:
				// After a login, the timer is cleared so the next onPause creates a fresh
				// countdown.
				timer = null;
				break;
			case DRIVE_BACKUP_REQUEST:
				// A result of 10 from the Drive backup screen is passed on to whoever started Settings.
				if (resultCode == 10)
				{
					this.setResult(10);
				}
				break;
		}
	}

	/**
	 * Set listeners and customize toolbar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		Toolbar toolbar = (Toolbar) findViewById(R.id.s_toolbar);
		toolbar.b("Settings");
		a(toolbar);
		g().a(getResources().getDrawable(R.drawable.ic_settings));
		tabModeSwitch = (SwitchCompat) findViewById(R.id.s_switch_tbmode);
		timeoutSwitch = (SwitchCompat) findViewById(R.id.s_toggle_to);
		photoSwitch = (SwitchCompat) findViewById(R.id.s_toggle_ppic);
		timeoutLabel = (TextView) findViewById(R.id.s_tv_to);
		photoButton = (Button) findViewById(R.id.s_bt_pp);
		resetButton = (Button) findViewById(R.id.s_bt_reset);
		infoButton = (Button) findViewById(R.id.s_bt_info);
		driveButton = (Button) findViewById(R.id.s_bt_drive);
		timeoutSeekBar = (AppCompatSeekBar) findViewById(R.id.s_pb_timeout);
		// The bar holds 0 to 300. The stored value is read as seconds, as the label shows.
		timeoutSeekBar.setMax(300);
		// Each getter opens its own helper. The four stored values are read before any listener is
		// attached, so setting them here triggers no change callbacks.
		timeoutSeekBar.setProgress(new NoteDbHelper(getApplicationContext()).getTimeoutSecs());
		timeoutSwitch.setChecked(new NoteDbHelper(getApplicationContext()).isTimeoutOn());
		tabModeSwitch.setChecked(new NoteDbHelper(getApplicationContext()).isFixedTabs());
		photoSwitch.setChecked(new NoteDbHelper(getApplicationContext()).isPhotoOn());
		timeoutLabel.setText("Current : " + timeoutSeekBar.getProgress() + " secs.");
		timeoutSeekBar.setOnSeekBarChangeListener(new SecsSeekBarListener(this));
		tabModeSwitch.setOnCheckedChangeListener(new TabModeToggleListener(this));
		timeoutSwitch.setOnCheckedChangeListener(new TimeoutToggleListener(this));
		photoSwitch.setOnCheckedChangeListener(new PhotoToggleListener(this));
		photoButton.setOnClickListener(new OpenProfileListener(this));
		resetButton.setOnClickListener(new ResetDataListener(this));
		infoButton.setOnClickListener(new OpenDeveloperInfoListener(this));
		driveButton.setOnClickListener(new OpenDriveBackupListener(this));
	}

	/**
	 * Start Timeout countdown when this activity pauses.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		// A new countdown is started only when none is running or finished and this pause was not
		// caused by a screen opened from here. A finished timer is kept so onResume can demand a login.
		if (timer != null)
		{
			if (!timerSuppressed && !timer.isRunning() && !timer.isFinished())
			{
				// The stored value is in seconds and is scaled to milliseconds with 1000 ms ticks.
				// For example, 30 becomes 30000 ms. At 0, the timer finishes at once.
				timer = new TimeoutTimer(new NoteDbHelper(getApplicationContext()).getTimeoutSecs() * 1000, 1000L);
				timer.start();
			}
		}
		else
		{
			if (!timerSuppressed)
			{
				timer = new TimeoutTimer(new NoteDbHelper(getApplicationContext()).getTimeoutSecs() * 1000, 1000L);
				timer.start();
			}
		}
	}

	/**
	 * Check if this activity resumed from a screen it opened.
	 * Calls Login activity if timer is finished.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Returning from a screen opened from here only clears the flag. This keeps the login from being
		// asked for again straight away.
		if (timerSuppressed)
		{
			timerSuppressed = false;
		}
		else if (!timerSuppressed && timer != null)
		{
			// The timeout check runs only when the timeout switch is on. Otherwise any
			// timer is left as it is.
			if (new NoteDbHelper(getApplicationContext()).isTimeoutOn())
			{
				if (timer.isFinished())
				{
					// An expired timer sends the user to Login with trigger "timer".
					// onActivityResult then drops the timer.
					startActivityForResult(new Intent(getApplicationContext(), Login.class).putExtra("trigger", "timer"), SETTINGS_LOGIN_REQUEST);
				}
				else
				{
					// Resuming before expiry restarts the countdown instead of locking.
					timer.reset();
				}
			}
		}
	}
}
