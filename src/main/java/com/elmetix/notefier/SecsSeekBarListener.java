/*
 * Saves each timeout seek bar position as the timeout in seconds and shows it on the label:
 * progress 30 reads Current : 30 secs. It writes on every change, including while dragging and
 * changes made from code, since fromUser is ignored.
 */
package com.elmetix.notefier;

import android.widget.SeekBar;

class SecsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final Setting setting;

    SecsSeekBarListener(Setting setting) {
        this.setting=setting;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        NoteDbHelper helper = new NoteDbHelper(setting.getApplicationContext());
        helper.setTimeoutSecs(progress);
        setting.timeoutLabel.setText("Current : "+ String.valueOf(progress) + " secs.");
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
