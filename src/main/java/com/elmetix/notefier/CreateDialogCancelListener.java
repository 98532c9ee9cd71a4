/*
 * Handles the second row of the create dialog: closes that dialog and opens the activity's archive
 * source dialog instead of just cancelling.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class CreateDialogCancelListener implements View.OnClickListener{

    final CreateOptionsClickListener parent;
    final Dialog dialog;

    CreateDialogCancelListener(CreateOptionsClickListener ref, Dialog dialog){
        parent = ref;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so the two dialogs are not shown together.
        dialog.dismiss();
        parent.activity.showArchiveSourceDialog();
    }
}
