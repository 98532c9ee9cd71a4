/*
 * Handles a pick from the image-source dialog by launching one of three choosers for a result:
 * camera capture, gallery image pick, or any-file content pick. Each launch first sets backPressed
 * on the note and uses its own request code, 1, 2 or 3, which lets the note's result handling tell
 * the sources apart. Index values other than 0 to 2 do nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class ImageSourceChooserListener implements DialogInterface.OnClickListener {
    final EditNote note;

    ImageSourceChooserListener(EditNote note)
    {
        this.note = note;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // BASED ON I VALUE , BRANCH FOR OPERATION
        switch (i) {
            case 0: {
                // CREATE CAMERA APP INTENT ACCORDINGLY
                File camera_temp = new File(Environment.getExternalStorageDirectory(), "NoteFier");
                // The camera app is told to write into this folder, so the folder is created
                // first; mkdirs does nothing when it already exists.
                camera_temp.mkdirs();
                Intent camera_intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The output name is temp followed by the note's date, so every retake for the
                // same note uses one file name.
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camera_temp, "temp" + note.noteData.date)));
                note.backPressed = true;
                note.startActivityForResult(Intent.createChooser(camera_intent, "Select Camera"), 1);
                break;
            }
            // BRANCH FOR OPERATION ONE
            case 1: {
                // CREATE A GALLERY APP INTENT ACCORDINGLY
                Intent gallery_intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                gallery_intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                gallery_intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                note.backPressed = true;
                note.startActivityForResult(Intent.createChooser(gallery_intent, "Select Source"), 2);
                break;
            }
            // BRANCH FOR OPERATION TWO
            case 2: {
                // USE FILE PROVIDED APP INTENT
                Intent intent_provider = new Intent("android.intent.action.GET_CONTENT");
                // With ALLOW_MULTIPLE the result may carry several items as ClipData, which is the
                // input ImportMultipleImagesTask takes.
                intent_provider.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent_provider.setType("*/*");
                note.backPressed = true;
                note.startActivityForResult(Intent.createChooser(intent_provider, "Select Source"), 3);
                break;
            }
        }
    }
}
