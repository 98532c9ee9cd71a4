package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteCancelListener5 implements DialogInterface.OnClickListener {
    final OptionsItemListener owner;

    DeleteCancelListener5(OptionsItemListener owner) {

        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
