package com.elmetix.notefier;

import android.content.DialogInterface;

class NoOpDialogListener3 implements  DialogInterface.OnClickListener {

    final AlarmScheduler2 owner;

    NoOpDialogListener3(AlarmScheduler2 owner) {

        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface di, int i) {
    }
}
