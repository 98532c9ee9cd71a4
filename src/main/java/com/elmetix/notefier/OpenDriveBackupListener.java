/*
 * Sets Setting's timerSuppressed flag, then starts DriveBackup for a result under
 * Setting.DRIVE_BACKUP_REQUEST. It forwards the psw extra that Setting itself was started with.
 */
package com.elmetix.notefier;

import android.content.Intent;
import android.view.View;

class OpenDriveBackupListener implements View.OnClickListener {

    final Setting setting;
    OpenDriveBackupListener(Setting setting) {

        this.setting=setting;
    }
    @Override
    public void onClick(View view) {

        setting.timerSuppressed = true;
        setting.startActivityForResult(new Intent(setting.getApplicationContext(), DriveBackup.class).putExtra("psw", setting.getIntent().getStringExtra("psw")), Setting.DRIVE_BACKUP_REQUEST);

    }
}
