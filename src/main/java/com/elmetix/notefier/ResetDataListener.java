/*
 * Shows the reset-data warning from the settings screen. Wipe hands control to
 * WipeConfirmListener, which erases the data, while Back goes to CancelResetListener, which does
 * nothing. Nothing is erased until Wipe is pressed.
 */
package com.elmetix.notefier;

import android.view.View;

/**
 * Context handler for preparing the reset data process.
 */
class ResetDataListener implements View.OnClickListener {
    final Setting setting;

    ResetDataListener(Setting setting) {
        this.setting=setting;
    }
    @Override
    public void onClick(View view) {
        android.support.v7.a.af alertBuilder = new android.support.v7.a.af(setting.timeoutLabel.getContext());
        alertBuilder.a("Reset Data?");
        alertBuilder.b("This will wipe all your notes and files stored using this application.\nProceed with caution.");

        alertBuilder.a("Wipe", new WipeConfirmListener(this));

        alertBuilder.b("Back", new CancelResetListener(this));
        alertBuilder.b().show();

    }
}
