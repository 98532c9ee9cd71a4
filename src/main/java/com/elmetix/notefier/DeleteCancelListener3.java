package com.elmetix.notefier;

import android.content.DialogInterface;

class DeleteCancelListener3 implements DialogInterface.OnClickListener{
    final ArchiveDeleteClickListener parent;
    DeleteCancelListener3(ArchiveDeleteClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2) {}
}
