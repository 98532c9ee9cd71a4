/*
 * Sets the Setting activity's timerSuppressed flag, then starts DeveloperInfo for a result under
 * request code 2. The flag is set before the launch.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.view.View;

class OpenDeveloperInfoListener implements View.OnClickListener {

    final Setting setting;
    OpenDeveloperInfoListener(Setting setting) {

        this.setting=setting;
    }
    @Override
    public void onClick(View view) {

        setting.timerSuppressed = true;
        setting.startActivityForResult(new Intent(setting.getApplicationContext(), DeveloperInfo.class), 2);

    }
}
