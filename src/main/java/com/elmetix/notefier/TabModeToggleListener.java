/*
 * Saves the tab-mode setting through setFixedTabs. It reads the state from Setting's tabModeSwitch
 * instead of the checked argument.
 */
package com.elmetix.notefier;

import android.widget.CompoundButton;

class TabModeToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Setting setting;

    TabModeToggleListener(Setting setting) {
        this.setting=setting;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        NoteDbHelper helper = new NoteDbHelper(setting.getApplicationContext());
        helper.setFixedTabs(setting.tabModeSwitch.isChecked());

    }
}
