package com.elmetix.notefier;

import android.content.DialogInterface;

/**
 * The negative button needs a listener, and this one does nothing.
 */
class DeleteCancelListener4 implements DialogInterface.OnClickListener {
    final ItemMenuClickListener menu;
    DeleteCancelListener4(ItemMenuClickListener menu)
    {
        this.menu=menu;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
