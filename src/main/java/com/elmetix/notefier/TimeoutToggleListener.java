package com.elmetix.notefier;

import android.widget.CompoundButton;

/**
 * Turns on the timeout seek bar when the switch is on and turns it off otherwise, then saves the
 * switch with setTimeoutOn. The stored seconds value is left as it was.
 */
class TimeoutToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    TimeoutToggleListener(Setting setting) {
        this.setting=setting;

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        if (checked) {
            setting.timeoutSeekBar.setEnabled(true);
        } else {
            setting.timeoutSeekBar.setEnabled(false);
        }

        NoteDbHelper helper = new NoteDbHelper(setting.getApplicationContext());
        helper.setTimeoutOn(checked);
    }
}
