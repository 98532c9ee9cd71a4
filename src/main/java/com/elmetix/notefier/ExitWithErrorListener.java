/*
 * Dialog button handler that ends the whole process through System.exit with status 1, the usual
 * non-zero code for an error exit.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExitWithErrorListener implements DialogInterface.OnClickListener {
    final CreatePassword passwordScreen;

    ExitWithErrorListener(CreatePassword passwordScreen) {
        this.passwordScreen = passwordScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(1);
    }
}
