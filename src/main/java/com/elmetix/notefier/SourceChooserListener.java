/*
 * Starts the source picked in the archive source dialog and waits for its result in the activity.
 * Index 0 is the camera, 1 the image gallery and 2 any file. The request codes 4, 5 and 6 tell the
 * activity which of these answered; any other index does nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class SourceChooserListener implements DialogInterface.OnClickListener{

    final MainActivity activity;
    SourceChooserListener(MainActivity ref){
        activity = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case 0 : {
                // The folder is created first so the camera has a place to write its picture.
                File nfTempDir = new File(Environment.getExternalStorageDirectory(), "NoteFier");
                nfTempDir.mkdirs();
                // The capture is written to NoteFier/temp_ct on external storage instead of being
                // returned in the result.
                Intent camIntent = new Intent("android.media.action.IMAGE_CAPTURE").putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(nfTempDir, "temp_ct")));
                // Set before each launch so the activity can tell that this screen change was its
                // own.
                activity.skipLock = true;
                activity.startActivityForResult(Intent.createChooser(camIntent, "Select Camera"), 4);
                break;
            }
            case 1 : {
                Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                imageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                imageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.skipLock = true;
                activity.startActivityForResult(Intent.createChooser(imageIntent, "Select Source"), 5);
                break;
            }
            case 2 : {
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any type may be chosen, and several at once where the picker allows it.
                fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                fileIntent.setType("*/*");
                activity.skipLock = true;
                activity.startActivityForResult(Intent.createChooser(fileIntent, "Select Source"), 6);
                break;
            }
        }
    }
}
