/*
 * Pops up a small dialog when the add-attachment button is clicked, placed at the bottom end of
 * the screen and closed by a touch outside it. Its first row hands off to
 * EditNoteAttachOptionListener, which opens the attachments tab and the source picker. Its second
 * row hands off to SaveNoteListener, which saves the note and closes the screen.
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

class AddAttachmentClickListener implements View.OnClickListener {
    final EditNote note;
    final FloatingActionButton button;

    AddAttachmentClickListener(EditNote note, FloatingActionButton button)
    {
        this.note = note;
        this.button = button;
    }

    public void onClick(View view) {

        // ON CLICK OF THE ADD ATTACHMENT BUTTON CREATE AND POP UP ADD NEW DIALOG
        Dialog dialogCen = new Dialog(button.getContext());
        dialogCen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCen.setContentView(R.layout.dialog_cen_add);

        RelativeLayout r_first_opt = (RelativeLayout) dialogCen.findViewById(R.id.d_cen_l1);
        RelativeLayout r_second_opt = (RelativeLayout) dialogCen.findViewById(R.id.d_cen_l2);

        // Both row listeners get the dialog so they can dismiss it before acting, and get this
        // listener so they can reach the note.
        r_first_opt.setOnClickListener(new EditNoteAttachOptionListener(this,dialogCen));
        r_second_opt.setOnClickListener(new SaveNoteListener(this,dialogCen));

        dialogCen.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogCen.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCen.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.END;
        dialogCen.setCanceledOnTouchOutside(true);
        dialogCen.show();
    }
}
