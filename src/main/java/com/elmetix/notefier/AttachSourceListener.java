/*
 * Starts a chooser from the note screen for the source picked in an attachment dialog. Each source
 * gets its own request code so the note's result handling can tell them apart: 1 is a camera shot
 * saved under a NoteFier folder on external storage, 2 picks images from the media store, and 3
 * picks any content type. Every branch sets the note's saved flag before its chooser starts, and
 * other indexes do nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Listens for selection of attachment source
 */

class AttachSourceListener implements DialogInterface.OnClickListener {
	final CreateNote note;
	
	AttachSourceListener(CreateNote note) {
		this.note = note;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0 :
			File save_loc = new File(Environment.getExternalStorageDirectory(), "NoteFier");
			save_loc.mkdirs();
			Intent cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The capture path is "temp" plus the note's date, so a second capture for the same
			// note is aimed at the same file.
			Uri output = Uri.fromFile(new File(save_loc,"temp"+note.note.date));
			cam.putExtra(MediaStore.EXTRA_OUTPUT, output);
			note.saved = true;
			note.startActivityForResult(Intent.createChooser(cam,"Select Camera"), 1);
			break;

		case 1 :
			Intent gall = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			gall.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			gall.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			note.saved = true;
			note.startActivityForResult(Intent.createChooser(gall,"Select Source"), 2);
			break;

		case 2 :
			Intent any = new Intent(Intent.ACTION_GET_CONTENT);
			any.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			any.setType("*/*");
			note.saved = true;
			note.startActivityForResult(Intent.createChooser(any, "Select Source"), 3);
			break;
		}
	}
}
