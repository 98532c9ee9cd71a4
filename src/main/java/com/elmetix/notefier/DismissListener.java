/*
 * Dialog button handler that holds the password screen; its empty onClick takes no action of its
 * own.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final CreatePassword passwordScreen;

    DismissListener(CreatePassword passwordScreen) {
        this.passwordScreen = passwordScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
