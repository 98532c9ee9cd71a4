package com.elmetix.notefier;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final RestoreTask task;

    DismissClickListener2(RestoreTask task)
    {
        this.task = task;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // empty response
    }
}
