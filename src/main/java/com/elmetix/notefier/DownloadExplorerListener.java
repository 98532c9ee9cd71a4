/*
 * Runs after a download extraction to open the NoteFier folder on external storage in a separate
 * explorer app, found by its package name. If that package is missing, it shows an error prompt
 * whose buttons offer to install the app or to let it go.
 */
package com.elmetix.notefier;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.a.af;

import java.io.File;

class DownloadExplorerListener implements DialogInterface.OnClickListener
{

    final DownloadTask task;

     DownloadExplorerListener(DownloadTask task)
    {
      this.task = task;
    }


    @Override
    public void onClick (DialogInterface d, int which)
    {



        // The package manager comes from the note screen, reached through the task, its confirm
        // listener, the click listener and finally the adapter.
        if (MainActivity.isPackageInstalled("com.elmetix.uxplorer",task.parent.parent.adapter.note.getPackageManager())) {

            // The folder is created if absent, so the Uri passed on points at an existing
            // directory.
            File path = new File(Environment.getExternalStorageDirectory(), "NoteFier");
            path.mkdirs();
            path.mkdir();
            // The intent is explicit, naming the explorer's activity, and carries the OPEN_DIR
            // text and the folder Uri as extras; it is then wrapped in a chooser titled Open
            // Folder.
            Intent i = new Intent();
            i.putExtra(Intent.EXTRA_TEXT, "OPEN_DIR");
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
            ComponentName cm = new ComponentName("com.elmetix.uxplorer", "com.elmetix.uxplorer.MainActivity");
            i.setComponent(cm);
            task.parent.parent.adapter.note.startActivity(Intent.createChooser(i, "Open Folder"));

        }
        else
        {

            // Both buttons of the error prompt receive this listener, so InstallClickListener and
            // InstallCancelListener can reach the task and the note screen.
            af d1 = new af(task.parent.parent.adapter.note.toolbar.getContext());
            d1.a("Error!");
            d1.b("Need UXplorer application for this action.\nRefer Info for reason.\n\nInstall UXplorer from PlayStore?");
            d1.a("Install",new InstallClickListener(this));
            d1.b("It's ok",new InstallCancelListener(this));
            d1.b().show();
        }

    }
}
