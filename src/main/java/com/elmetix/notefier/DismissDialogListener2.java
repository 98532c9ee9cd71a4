package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final AlarmScheduler2 owner;

    final Dialog dialog;

    DismissDialogListener2(AlarmScheduler2 owner, Dialog dialog) {

        this.owner=owner;
        this.dialog=dialog;

    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
