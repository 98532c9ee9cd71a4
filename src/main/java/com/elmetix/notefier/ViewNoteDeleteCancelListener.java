/*
 * Cancel choice of the note viewer's delete prompt; its empty handler leaves the note in place.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ViewNoteDeleteCancelListener implements DialogInterface.OnClickListener {
    final OptionsItemListener owner;

    ViewNoteDeleteCancelListener(OptionsItemListener owner) {

        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
