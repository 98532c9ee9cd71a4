/*
 * Starts the activity for the source picked in the source dialog. Index 0 sends a camera capture
 * intent that writes to the file ppic in a NoteFier folder on external storage, with request code
 * 101. Index 1 sends a gallery pick for any image type, with request code 102. ProfilePicture
 * receives the results under those codes. Any other index does nothing.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class PictureSourceChoiceListener implements DialogInterface.OnClickListener
{
	final ImageSourceClickListener listener ;

	PictureSourceChoiceListener(ImageSourceClickListener listener)
	{
		this.listener = listener ;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0 :
				File dir = new File(Environment.getExternalStorageDirectory(), "NoteFier") ;

				// Makes sure the folder exists for the camera to write into; the boolean result is
				// ignored and is also false when the folder already exists.
				dir.mkdirs();

				Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "ppic")));
				listener.picture.startActivityForResult(Intent.createChooser(capture, "Select Camera"), 101);

				break;

			case 1 :
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				listener.picture.startActivityForResult(Intent.createChooser(pick, "Select Source"), 102);
				break;
		}
	}
}
