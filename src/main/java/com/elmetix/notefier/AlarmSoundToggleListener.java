/*
 * Toggles an alarm sound from an image button, keeping the MediaPlayer and the silenced flag on
 * the AlarmDialog it was built with so both survive between clicks. A click while sound is playing
 * stops it and shows the muted icon; any other click starts playback and shows the sound-on icon.
 */
package com.elmetix.notefier;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

class AlarmSoundToggleListener implements View.OnClickListener {
    final AlarmDialog dialog;
    final ImageButton button;
    final Uri soundUri;
    final TextView statusView;

    AlarmSoundToggleListener(AlarmDialog dialog, ImageButton button, Uri soundUri, TextView statusView) {
        this.dialog = dialog;
        this.button = button;
        this.soundUri = soundUri;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        if (!dialog.silenced && dialog.player != null
                && dialog.player.isPlaying()) {
            dialog.silenced = true;
            button.setImageDrawable(dialog.getResources().getDrawable(
                    R.drawable.ic_vol_off));
            dialog.player.stop();
        } else {
            try {
                // The first play creates the player from soundUri. Later plays reuse it and call
                // prepare, because a stopped MediaPlayer must be prepared again before start.
                if (dialog.player == null) {
                    dialog.player = MediaPlayer.create(dialog.context.getApplicationContext(), soundUri);
                } else {
                    dialog.player.prepare();
                }

                dialog.silenced = false;
                button.setImageDrawable(dialog.getResources().getDrawable(
                        R.drawable.ic_vol_on));
                dialog.player.start();
            } catch (Exception e) {
                Toast.makeText(
                        statusView.getContext(),
                        "Error playing sound.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
