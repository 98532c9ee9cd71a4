/*
 * Exit button of the wipe-complete dialog. It finishes the Setting activity together with the
 * activities below it in the task, then ends the process with status 0.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {
    final WipeConfirmListener parent;

    ExitAppListener(WipeConfirmListener parent) {

        this.parent=parent;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        parent.parent.setting.finishAffinity();
        System.exit(0);
    }
}
