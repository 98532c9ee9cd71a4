/*
 * Starts the image source picked in ImageSourceDialogListener's choice. Index 0 opens a camera
 * chooser with request code 101; index 1 opens an image picker with request code 102. The two
 * codes let the password screen tell the results apart, and any other index does nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class ImageSourceChoiceListener implements DialogInterface.OnClickListener {
    private final ImageSourceDialogListener sourceDialogListener;

    ImageSourceChoiceListener(ImageSourceDialogListener sourceDialogListener) {
        this.sourceDialogListener = sourceDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        File cameraDir;
        switch (which) {
            case 0:
                // The camera is asked to write its picture to the file ppic in a NoteFier folder
                // on external storage; mkdirs creates that folder first so the output path exists.
                cameraDir = new File(Environment.getExternalStorageDirectory(), "NoteFier");
                cameraDir.mkdirs();
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraDir, "ppic")));
                sourceDialogListener.passwordScreen.startActivityForResult(Intent.createChooser(intent, "Select Camera"), 101);
                break;
            case 1:
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                sourceDialogListener.passwordScreen.startActivityForResult(Intent.createChooser(intent, "Select Source"), 102);
                break;
        }
    }
}
