package com.elmetix.notefier;

import android.content.DialogInterface;

class WipeDoneExitListener implements DialogInterface.OnClickListener{
    final WipeDataTask2 wipeTask;
    WipeDoneExitListener(WipeDataTask2 ref){
        wipeTask = ref;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
