/*
 * Builds and shows the create dialog when the floating button is tapped. It inflates
 * dialog_ma_create, binds its two rows to CreateNoteClickListener and CreateDialogCancelListener,
 * and styles the window.
 */
package com.elmetix.notefier;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

class CreateOptionsClickListener implements View.OnClickListener{

    final MainActivity activity;
    final FloatingActionButton button;
    CreateOptionsClickListener(MainActivity ref, FloatingActionButton pointer){
        activity = ref;
        button = pointer;
    }
    @Override
    public void onClick(View v) {
        // A new dialog on every tap; both row listeners receive it so they can dismiss it.
        final Dialog archiveDialog = new Dialog(button.getContext());
        archiveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        archiveDialog.setContentView(R.layout.dialog_ma_create);

        final RelativeLayout createNote = (RelativeLayout) archiveDialog.findViewById(R.id.d_ma_l1);
        RelativeLayout cancel = (RelativeLayout) archiveDialog.findViewById(R.id.d_ma_l2);

        // Row d_ma_l1 opens the note editor.
        createNote.setOnClickListener(new CreateNoteClickListener(this, archiveDialog));

        // Row d_ma_l2 leads to the archive source dialog.
        cancel.setOnClickListener(new CreateDialogCancelListener(this, archiveDialog));

        // Window animation, transparent background and bottom-end gravity are all set before
        // show().
        archiveDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        archiveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        archiveDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.END;
        // Tapping outside closes the dialog without running either row listener.
        archiveDialog.setCanceledOnTouchOutside(true);
        archiveDialog.show();
    }
}
