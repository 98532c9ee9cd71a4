/*
 * On Yes in the archive delete dialog, starts a DeleteArchiveTask that calls deleteTemplate off
 * the UI thread.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteArchiveConfirmListener implements DialogInterface.OnClickListener{
    final ArchiveDeleteClickListener parent;
    DeleteArchiveConfirmListener(ArchiveDeleteClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2){ new DeleteArchiveTask(this).execute();}
}
