package com.elmetix.notefier;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener
{

    final OpenExplorerListener2 parent;

     InstallCancelListener(OpenExplorerListener2 parent)
    {
         this.parent = parent;
    }

    @Override
    public void onClick (DialogInterface d, int do_id)
    {

    }
}
