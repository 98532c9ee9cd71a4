/*
 * Activity that shows one note: onCreate binds the views, picks a random toolbar image and starts
 * NoteLoadTask, which is run again when the editor returns. It guards the screen with an
 * inactivity timeout: onPause starts a TimeoutTimer from the stored seconds unless the pause came
 * from the back button, and onResume, when timeout is on, sends a finished timer to Login or
 * resets one that has not finished. backPressed is the flag these three methods share, and a Login
 * result clears the timer.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class ViewNote extends android.support.v7.a.ag
{
	/**
	 * Request codes matched in onActivityResult; VIEWNOTE_LOGIN_REQUEST is the one onResume passes
	 * when it opens Login.
	 */
	private static final int VIEWNOTE_LOGIN_REQUEST = 2, EDIT_NOTE_REQUEST = 1;
	TextView dateText, bookmarkText, alarmText, dataText, attachmentsText;
	/**
	 * Null until the first pause and after a Login result; a finished timer is kept across pauses
	 * so onResume can demand a login.
	 */
	private TimeoutTimer timer;
	ExpandedGridView attachmentGrid;
	private AppBarLayout appBar;
	Toolbar toolbar;
	CollapsingToolbarLayout collapsingToolbar;
	private ImageView toolbarImage;
	Note noteData;
	String createdDate;
	/**
	 * Set by onBackPressed and cleared by the next onResume, so the pause that back causes starts
	 * no timer.
	 */
	boolean backPressed = false;

	final void loadNote()
	{
		// The note is loaded off the UI thread by NoteLoadTask, which receives this activity.
		new NoteLoadTask(this).execute(new Void[0]);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case EDIT_NOTE_REQUEST:
				// After the editor returns, the note is reloaded from storage.
				loadNote();
				break;
			case VIEWNOTE_LOGIN_REQUEST:
				// With the timer cleared, the next pause that is not from back starts a fresh
				// countdown.
				timer = null;
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Set before super, since super.onBackPressed may finish the activity and so trigger
		// onPause, which reads the flag.
		backPressed = true;
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_note);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		a(toolbar);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
		appBar = (AppBarLayout) findViewById(R.id.app_bar);
		dataText = (TextView) findViewById(R.id.vn_tv_data);
		alarmText = (TextView) findViewById(R.id.vn_tv_alarm);
		bookmarkText = (TextView) findViewById(R.id.vn_tv_bmrk);
		dateText = (TextView) findViewById(R.id.vn_tv_date);
		attachmentsText = (TextView) findViewById(R.id.vn_tv_attachments);
		attachmentGrid = (ExpandedGridView) findViewById(R.id.vn_gv);
		toolbarImage = (ImageView) findViewById(R.id.vn_iv_tb);
		// Random toolbar wallpaper out of the first four.
		String[] wpNames = MainActivity.WALLPAPER_NAMES;
		// nextInt(4) gives 0 to 3, so WALLPAPER_NAMES must hold at least four names, and each must
		// match a drawable for getIdentifier to find it.
		int resxid = getResources().getIdentifier(wpNames[new Random().nextInt(4)], "drawable", getPackageName());
		toolbarImage.setImageResource(resxid);
		android.support.v4.view.bw.d(attachmentGrid, true);
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabvn);
		assert fab != null;
		fab.setOnClickListener(new OptionsClickListener(ViewNote.this));
		g().a(true);
		loadNote();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (timer != null)
		{
			// A running timer is left alone and a finished one is kept for onResume; a new timer
			// replaces one only when it is neither running nor finished.
			if (!backPressed && !timer.isRunning() && !timer.isFinished())
			{
				// getTimeoutSecs() * 1000 is int milliseconds with one tick per second; for
				// example, 60 stored seconds gives 60000.
				timer = new TimeoutTimer(new NoteDbHelper(getApplicationContext()).getTimeoutSecs() * 1000, 1000L);
				timer.start();
			}
		}
		else
		{
			if (!backPressed)
			{
				timer = new TimeoutTimer(new NoteDbHelper(getApplicationContext()).getTimeoutSecs() * 1000, 1000L);
				timer.start();
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (backPressed)
		{
			backPressed = false;
		}
		else if (!backPressed && timer != null)
		{
			// With the timeout switch off, an existing timer is neither checked nor reset.
			if (new NoteDbHelper(this.getApplicationContext()).isTimeoutOn())
			{
				// With 60 seconds stored, the timer from onPause runs 60000 ms; Login opens only
				// if isFinished() is true by the time the activity resumes.
				if (timer.isFinished())
				{
					// Login is opened with trigger "timer" and VIEWNOTE_LOGIN_REQUEST, whose
					// result clears the timer in onActivityResult.
					startActivityForResult(new Intent(getApplicationContext(), Login.class).putExtra("trigger", "timer"), VIEWNOTE_LOGIN_REQUEST);
				}
				else
				{
					timer.reset();
				}
			}
		}
	}
}
