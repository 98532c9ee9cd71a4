/*
 * Handler for the decline button of the install prompt; onClick is empty, so declining leaves the
 * NoteFier folder unopened.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener
{

    final DownloadExplorerListener parent;

     InstallCancelListener(DownloadExplorerListener parent)
    {
         this.parent = parent;
    }

    @Override
    public void onClick (DialogInterface d, int which)
    {

    }
}
