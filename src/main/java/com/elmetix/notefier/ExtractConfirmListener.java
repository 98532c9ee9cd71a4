/*
 * On Yes in the extract dialog, starts an ExtractArchiveTask that decrypts the chosen archive on a
 * background thread.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExtractConfirmListener implements DialogInterface.OnClickListener{
    final ArchiveExtractClickListener parent;
    ExtractConfirmListener(ArchiveExtractClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2)
    {
        new ExtractArchiveTask(this).execute();
    }
}
