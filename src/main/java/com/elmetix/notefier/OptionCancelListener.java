package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class OptionCancelListener implements View.OnClickListener{

    final ShowAddDialogListener options;
    final Dialog dialog;
    OptionCancelListener(ShowAddDialogListener ref, Dialog dialog){
        options = ref;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        options.note.saveNote();
    }
}
