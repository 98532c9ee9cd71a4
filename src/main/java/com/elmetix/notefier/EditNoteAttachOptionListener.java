package com.elmetix.notefier;

import android.app.Dialog;
import android.view.View;

class EditNoteAttachOptionListener implements View.OnClickListener {
    final AddAttachmentClickListener parent;
    final Dialog dialog;

    EditNoteAttachOptionListener(AddAttachmentClickListener parent, Dialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The FAB dialog closes first, so the source picker opens over the attachments tab.
        dialog.dismiss();
        // IF ATTACHMENTS TAB IS NOT OPEN, DISPLAY IT
        parent.note.viewFlipper.setDisplayedChild(1);
        // The active tab label uses colorPrimaryDark and the other uses colorAccent; this must
        // match the tab listeners.
        parent.note.attachmentsButton.setTextColor(parent.note.getResources().getColor(R.color.colorPrimaryDark));
        parent.note.contentButton.setTextColor(parent.note.getResources().getColor(R.color.colorAccent));
        // IF ITS FIRST OPTON OPEN THE SOURCE DIALOG CHOOSER
        parent.note.showSourcePicker();
    }
}
