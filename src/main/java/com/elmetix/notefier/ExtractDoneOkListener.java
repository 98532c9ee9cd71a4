/*
 * Handles Ok in the dialog shown after extraction by doing nothing, so the dialog just closes.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExtractDoneOkListener implements DialogInterface.OnClickListener{
    final ExtractArchiveTask parent;
    ExtractDoneOkListener(ExtractArchiveTask parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2) {}
}
