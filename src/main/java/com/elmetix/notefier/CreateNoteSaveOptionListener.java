/*
 * Handles the save option of the note editor's add dialog by closing the dialog and saving the
 * note.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class CreateNoteSaveOptionListener implements View.OnClickListener{

    final ShowAddDialogListener options;
    final Dialog dialog;
    CreateNoteSaveOptionListener(ShowAddDialogListener ref, Dialog dialog){
        options = ref;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        options.note.saveNote();
    }
}
