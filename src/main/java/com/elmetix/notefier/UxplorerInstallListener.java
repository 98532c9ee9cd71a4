package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Install" in the Files tab's explorer prompt: opens the store page of the explorer app.
 */
class UxplorerInstallListener implements DialogInterface.OnClickListener{
    final OpenFolderClickListener parent;
    UxplorerInstallListener(OpenFolderClickListener parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2)
    {
        // skipLock is set before startActivity, so it is already raised when the store page opens.
        // The parent chain leads to the adapter's activity.
        parent.parent.parent.parent.adapter.activity.skipLock=true;
        parent.parent.parent.parent.adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elmetix.uxplorer")));
    }
}
