/*
 * Handles the No button of the archive delete dialog by doing nothing, so the dialog just closes
 * and the archive stays.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ArchiveDeleteCancelListener implements DialogInterface.OnClickListener{
    final ArchiveDeleteClickListener parent;
    ArchiveDeleteCancelListener(ArchiveDeleteClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2) {}
}
