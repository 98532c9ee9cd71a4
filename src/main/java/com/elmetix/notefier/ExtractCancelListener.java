/*
 * Handles No in the extract dialog by doing nothing, so the dialog closes and no file is written.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExtractCancelListener implements DialogInterface.OnClickListener{
    final ArchiveExtractClickListener parent;
    ExtractCancelListener(ArchiveExtractClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2) {}
}
