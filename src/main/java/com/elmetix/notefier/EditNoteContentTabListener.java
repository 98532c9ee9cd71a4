/*
 * Switches the note screen's flipper to page 0 and swaps the tab label colors the other way from
 * the attachments listener: content gets colorPrimaryDark and attachments gets colorAccent.
 */
package com.elmetix.notefier;

import android.view.View;

class EditNoteContentTabListener implements View.OnClickListener {

    final EditNote note;

    EditNoteContentTabListener(EditNote note)
    {
        this.note = note;
    }

    public void onClick(View view) {
        // IF CONTENT TAB IS NOT OPEN, DISPLAY IT
        note.viewFlipper.setDisplayedChild(0);
        note.contentButton.setTextColor(note.getResources().getColor(R.color.colorPrimaryDark));
        note.attachmentsButton.setTextColor(note.getResources().getColor(R.color.colorAccent));
    }
}
