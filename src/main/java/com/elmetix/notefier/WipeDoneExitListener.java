/*
 * Ends the whole process with status 0 from the wipe report's Exit button.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class WipeDoneExitListener implements DialogInterface.OnClickListener{
    final WipeAllDataTask wipeTask;
    WipeDoneExitListener(WipeAllDataTask ref){
        wipeTask = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
