/*
 * Listener for "Ok" in the note Details dialog; its empty onClick means pressing it only dismisses
 * the dialog.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DetailsOkListener implements DialogInterface.OnClickListener {
    final ItemMenuClickListener details;
    DetailsOkListener(ItemMenuClickListener d)
    {
        details=d;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
