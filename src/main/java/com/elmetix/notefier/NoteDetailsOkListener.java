/*
 * Handles Ok in the note details dialog by doing nothing, so the dialog just closes.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class NoteDetailsOkListener implements DialogInterface.OnClickListener{
    final NoteOptionsDialogListener parent;
    NoteDetailsOkListener(NoteOptionsDialogListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2) {}
}
