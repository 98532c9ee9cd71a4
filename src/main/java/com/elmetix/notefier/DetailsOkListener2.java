package com.elmetix.notefier;

import android.content.DialogInterface;

class DetailsOkListener2 implements DialogInterface.OnClickListener {

    final OptionsItemListener owner;
    DetailsOkListener2(OptionsItemListener owner) {

        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
