/*
 * Dialog button handler that ends the whole process through System.exit with status 0, without the
 * usual activity shutdown.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
    final CreatePassword passwordScreen;

    ExitListener(CreatePassword passwordScreen) {
        this.passwordScreen = passwordScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
