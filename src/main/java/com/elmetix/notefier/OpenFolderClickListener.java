/*
 * Handles View in Explorer after extraction. When a specific file explorer package is installed,
 * it opens the extraction folder there through an explicit intent shown in a chooser. Otherwise it
 * shows an error dialog that offers to install that app or to dismiss.
 */
package com.elmetix.notefier;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import java.io.File;

class OpenFolderClickListener implements DialogInterface.OnClickListener{
    final ExtractArchiveTask parent;
    OpenFolderClickListener(ExtractArchiveTask parent){this.parent=parent;}
    public void onClick(DialogInterface p1, int p2)
    {
        if (MainActivity.isPackageInstalled("com.elmetix.uxplorer",parent.parent.parent.adapter.activity.getPackageManager()))
        {
            // Same folder that ExtractArchiveTask writes into.
            File appDir=new File(Environment.getExternalStorageDirectory(),"NoteFier");
            appDir.mkdirs();
            appDir.mkdir();
            Intent extractIntent = new Intent();
            // The receiving app gets the "OPEN_DIR" command in EXTRA_TEXT and the folder as a file
            // Uri in EXTRA_STREAM.
            extractIntent.putExtra(Intent.EXTRA_TEXT, "OPEN_DIR");
            extractIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(appDir));
            extractIntent.setComponent(new ComponentName("com.elmetix.uxplorer","com.elmetix.uxplorer.MainActivity"));
            parent.parent.parent.adapter.activity.startActivity(Intent.createChooser(extractIntent,"Open Folder"));
        }
        else
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(parent.parent.parent.adapter.activity.tabLayout.getContext());
            builder.setTitle("Error!");
            builder.setMessage("Need UXplorer application for this action.\nRefer Info for reason.\n\nInstall UXplorer from PlayStore?");
            // Install is handled by UxplorerInstallListener, and the decline button does nothing.
            builder.setPositiveButton("Install",new UxplorerInstallListener(this));
            builder.setNegativeButton("It's ok",new UxplorerDeclineListener(this));
            builder.create().show();
        }
    }
}
