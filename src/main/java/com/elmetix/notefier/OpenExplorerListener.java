/*
 * Responds to "View in Explorer" after an extraction. If a specific external file-explorer package
 * is installed, it opens the NoteFier folder in that app through a chooser. Otherwise it shows an
 * error dialog with an install listener and a dismiss listener. The install check uses the host
 * fragment's activity package manager.
 */
package com.elmetix.notefier;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import java.io.File;

class OpenExplorerListener implements DialogInterface.OnClickListener {
    final ExtractFileTask task;
    OpenExplorerListener(ExtractFileTask ex)
    {
        task=ex;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(MainActivity.isPackageInstalled("com.elmetix.uxplorer",task.owner.clicker.adapter.host.getActivity().getPackageManager()))
        {
            File op_temp = new File(Environment.getExternalStorageDirectory(), "NoteFier");
            // mkdirs creates the folder and any missing parents if it is absent, so the Uri built
            // below names an existing directory.
            op_temp.mkdirs();
            op_temp.mkdir();
            Intent sharingIntent=new Intent();
            sharingIntent.putExtra("android.intent.extra.TEXT","OPEN_DIR");
            sharingIntent.putExtra("android.intent.extra.STREAM",Uri.fromFile(op_temp));
            // The explicit component fixes the target activity; "OPEN_DIR" and the folder Uri
            // travel as the TEXT and STREAM extras.
            sharingIntent.setComponent(new ComponentName("com.elmetix.uxplorer","com.elmetix.uxplorer.MainActivity"));
            task.owner.clicker.adapter.host.startActivity(Intent.createChooser(sharingIntent,"Open Folder"));
        }
        else
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(task.owner.clicker.adapter.host.listView.getContext());
            builder.setTitle("Error!");
            builder.setMessage("Need UXplorer application for this action.\nRefer Info for reason.\n\nInstall UXplorer from PlayStore?");
            builder.setPositiveButton("Install",new InstallUxplorerListener(this));
            builder.setNegativeButton("It's ok",new OpenExplorerCancelListener(this));
            AlertDialog dialog=builder.create();
            dialog.show();
        }
    }
}
