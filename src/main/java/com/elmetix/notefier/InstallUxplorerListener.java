package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Install" in the search screen's explorer prompt: opens the store page of the explorer app.
 */
class InstallUxplorerListener implements DialogInterface.OnClickListener {
    final OpenExplorerListener listener;
    InstallUxplorerListener(OpenExplorerListener l)
    {
        listener=l;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // skipLock makes MainActivity's next onPause start no idle countdown and its next onResume
        // skip the timeout check while the store page is open.
        listener.task.owner.clicker.adapter.host.activity.skipLock=true;
        listener.task.owner.clicker.adapter.host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elmetix.uxplorer")));
    }
}
