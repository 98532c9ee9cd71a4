package com.elmetix.notefier;

import android.content.DialogInterface;

class InfoDialogOkListener2 implements DialogInterface.OnClickListener{
    final ArchiveInfoClickListener parent;
    InfoDialogOkListener2(ArchiveInfoClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2) {}
}
