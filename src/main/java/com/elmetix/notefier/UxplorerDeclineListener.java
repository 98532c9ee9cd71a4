/*
 * Handles the decline button of the missing-explorer dialog by doing nothing, so the dialog closes
 * and the folder is not opened.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class UxplorerDeclineListener implements DialogInterface.OnClickListener{
    final OpenFolderClickListener parent;
    UxplorerDeclineListener(OpenFolderClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2){}
}
