package com.elmetix.notefier;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The screen shown when a note's alarm fires: the note's title and text, with the default alarm
 * sound playing until Stop or the sound toggle silences it.
 */
public class AlarmDialog extends Activity
{
	/**
	 * Created in onCreate before any step that can fail, so onDestroy can always release it.
	 */
	MediaPlayer player;
	boolean silenced = false;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Shown over the lock screen and turning the screen on, as the alarm permissions are asked for.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_alarm_dialog);
		context = this;

		TextView titleText = (TextView) findViewById(R.id.ad_tv_title);
		TextView dataText = (TextView) findViewById(R.id.ad_tv_data);
		ImageButton soundButton = (ImageButton) findViewById(R.id.ad_ib_sound);
		Button stopButton = (Button) findViewById(R.id.ad_bt_stop);
		titleText.setText(getIntent().getStringExtra("title"));
		// A note saved with an empty body holds "null"; it is shown as ViewNote shows it.
		String data = getIntent().getStringExtra("data");
		dataText.setText("null".equals(data) ? "No data available." : data);

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		soundButton.setOnClickListener(new AlarmSoundToggleListener(this, soundButton, soundUri, titleText));
		stopButton.setOnClickListener(new StopAlarmClickListener(this));

		// The player loops on the alarm stream; the toggle stops it and prepares it again.
		player = new MediaPlayer();
		try
		{
			player.setDataSource(getApplicationContext(), soundUri);
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
			player.setLooping(true);
			// prepare() must finish before start(). If any step throws, the rest are skipped and
			// the screen stays up without sound.
			player.prepare();
			player.start();
		}
		catch (Exception e)
		{
			// A missing or unplayable default alarm sound is reported only by this toast; title
			// and text are still shown.
			Toast.makeText(this, "Error playing sound.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Released even when playback never started, because the player object always exists by
		// now.
		player.release();
		super.onDestroy();
	}
}
