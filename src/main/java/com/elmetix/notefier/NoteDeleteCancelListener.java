/*
 * Handles Cancel in the note delete dialog by doing nothing, so the note stays and the dialog
 * closes.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class NoteDeleteCancelListener implements DialogInterface.OnClickListener{
    final NoteOptionsDialogListener parent;
    NoteDeleteCancelListener(NoteOptionsDialogListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2) {}
}
