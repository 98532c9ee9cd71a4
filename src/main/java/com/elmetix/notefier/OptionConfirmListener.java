package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class OptionConfirmListener implements View.OnClickListener{

    final ShowAddDialogListener options;
    final Dialog dialog;
    OptionConfirmListener(ShowAddDialogListener ref, Dialog dialog){
        options = ref;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        options.note.flipper.setDisplayedChild(1);
        options.note.attachmentsButton.setTextColor(options.note.getResources().getColor(R.color.colorPrimaryDark));
        options.note.contentButton.setTextColor(options.note.getResources().getColor(R.color.colorAccent));
        options.note.showSourceDialog();
    }
}
