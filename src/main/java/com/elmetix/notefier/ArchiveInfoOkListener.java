/*
 * Handles Ok in the archive info dialog by doing nothing, since the dialog closes by itself when a
 * button is pressed.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ArchiveInfoOkListener implements DialogInterface.OnClickListener{
    final ArchiveInfoClickListener parent;
    ArchiveInfoOkListener(ArchiveInfoClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2) {}
}
