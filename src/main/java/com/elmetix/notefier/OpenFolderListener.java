/*
 * Opens the NoteFier folder on external storage in an explorer app after an ExtractTask finishes.
 * It builds an explicit intent for that app's activity, carrying the OPEN_DIR text and the folder
 * Uri, and wraps it in a chooser.
 */
package com.elmetix.notefier;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class OpenFolderListener implements DialogInterface.OnClickListener
{
    final ExtractTask task;

     OpenFolderListener(ExtractTask task)
    {
        this.task = task;
    }


    @Override
    public void onClick (DialogInterface d, int which)
    {


        File path = new File(Environment.getExternalStorageDirectory(),"NoteFier");

        // The folder is created first so the Uri handed over names an existing directory; its
        // absolute path is logged under the tag path.
        path.mkdirs();
        path.mkdir();
        Log.i("path",path.getAbsolutePath());

        Intent i = new Intent();
        i.putExtra(Intent.EXTRA_TEXT,"OPEN_DIR");
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));

        ComponentName cm = new ComponentName("com.elmetix.uxplorer","com.elmetix.uxplorer.MainActivity");
        i.setComponent(cm);
        // The note screen's flag is set before startActivity, so it is already true when that
        // screen gives way to the chooser.
        task.parent.parent.task.note.backPressed = true;

        task.parent.parent.task.note.startActivity(Intent.createChooser(i,"Open Folder"));

    }




}
