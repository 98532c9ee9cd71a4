package com.elmetix.notefier;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
