/*
 * Sets Setting's timerSuppressed flag, then starts ProfilePicture for a result under request code
 * 1. It forwards Setting's own psw extra.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.view.View;

class OpenProfileListener implements View.OnClickListener {

    final Setting setting;
    OpenProfileListener(Setting setting) {

        this.setting=setting;
    }
    @Override
    public void onClick(View view) {
        setting.timerSuppressed = true;
        setting.startActivityForResult(new Intent(setting.getApplicationContext(), ProfilePicture.class).putExtra("psw", setting.getIntent().getStringExtra("psw")), 1);

    }
}
