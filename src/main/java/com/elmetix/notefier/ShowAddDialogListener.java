/*
 * When the floating button is tapped, opens a small untitled dialog anchored to the screen's
 * bottom end with two option rows. Each row's listener receives this listener and the dialog, so
 * it can reach the CreateNote and the dialog itself.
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

class ShowAddDialogListener implements View.OnClickListener {

    final CreateNote note;
    final FloatingActionButton button;

    ShowAddDialogListener(CreateNote n,FloatingActionButton b){
        note   = n;
        button = b;
    }

    @Override
    public void onClick(View v) {

        Dialog dialog_Add = new Dialog(button.getContext());
        dialog_Add.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_Add.setContentView(R.layout.dialog_cen_add);
        RelativeLayout l1 = (RelativeLayout) dialog_Add.findViewById(R.id.d_cen_l1);
        RelativeLayout l2 = (RelativeLayout) dialog_Add.findViewById(R.id.d_cen_l2);
        l1.setOnClickListener(new CreateNoteAttachOptionListener(this,dialog_Add));
        l2.setOnClickListener(new CreateNoteSaveOptionListener(this,dialog_Add));
        // Window attributes are set after setContentView and before show, so the animation,
        // transparent background and bottom-end gravity all apply on first display.
        dialog_Add.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog_Add.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_Add.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.END;
        dialog_Add.setCanceledOnTouchOutside(true);
        dialog_Add.show();
    }
}
