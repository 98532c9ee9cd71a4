/*
 * Saves the photo switch state through NoteDbHelper.setPhotoOn on each change, using a new helper
 * each time.
 */
package com.elmetix.notefier;

import android.widget.CompoundButton;

class PhotoToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    PhotoToggleListener(Setting setting) {

        this.setting=setting;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        NoteDbHelper helper = new NoteDbHelper(setting.getApplicationContext());
        helper.setPhotoOn(checked);
    }
}
