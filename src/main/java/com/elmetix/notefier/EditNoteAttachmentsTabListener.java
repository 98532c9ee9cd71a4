/*
 * Switches the note screen's flipper to page 1, the attachments page, and gives that tab's label
 * colorPrimaryDark while the content label goes back to colorAccent.
 */
package com.elmetix.notefier;

import android.view.View;

class EditNoteAttachmentsTabListener implements View.OnClickListener {
    final EditNote note;

    EditNoteAttachmentsTabListener(EditNote note)
    {
        this.note = note;
    }

    public void onClick(View view) {
        // IF ATTACHMENTS TAB IS NOT OPEN, DISPLAY IT
        note.viewFlipper.setDisplayedChild(1);
        note.attachmentsButton.setTextColor(note.getResources().getColor(R.color.colorPrimaryDark));
        note.contentButton.setTextColor(note.getResources().getColor(R.color.colorAccent));
    }
}
