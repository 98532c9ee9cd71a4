package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Install" in ViewNote's explorer prompt: opens the store page of the explorer app.
 */
class InstallClickListener implements DialogInterface.OnClickListener
{

    final DownloadExplorerListener parent;

     InstallClickListener(DownloadExplorerListener parent)
    {
         this.parent = parent;
    }

    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        // Set on the ViewNote at the end of the parent chain just before leaving the app for the
        // store.
        parent.task.parent.parent.adapter.note.backPressed = true;
        parent.task.parent.parent.adapter.note.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elmetix.uxplorer")));
    }
}
