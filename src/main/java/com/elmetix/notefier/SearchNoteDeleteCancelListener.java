/*
 * Listener for "Cancel" on the delete-note confirmation; its empty onClick keeps the note while
 * the dialog closes.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class SearchNoteDeleteCancelListener implements DialogInterface.OnClickListener {
    final ItemMenuClickListener menu;
    SearchNoteDeleteCancelListener(ItemMenuClickListener menu)
    {
        this.menu=menu;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
