/*
 * Ok choice of the note details dialog; its empty handler changes nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ViewNoteDetailsOkListener implements DialogInterface.OnClickListener {

    final OptionsItemListener owner;
    ViewNoteDetailsOkListener(OptionsItemListener owner) {

        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
