/*
 * Shrinks and re-encodes an image file off the main thread for ProfilePicture. onPreExecute shows
 * a spinner that cannot be cancelled. doInBackground decodes the file, scales it to fit within
 * 1080 by 1920 if it is larger, compresses it as JPEG at quality 90 and writes the bytes to the
 * app's private file 0x000.x. onPostExecute closes the spinner, deletes the source file and shows
 * the result in the picture view.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;

class ProcessImageTask extends AsyncTask<Void,Void,Bitmap>
{
	private static final float PRESET_WIDTH = 1080.0F, PRESET_HEIGHT = 1920.0F ;

	ProgressDialog progressDialog ;
	final ProfilePicture picture ;
	final File file ;

	ProcessImageTask(ProfilePicture picture,File file)
	{
		this.picture = picture ;
		this.file = file ;
	}

	@Override
	public Bitmap doInBackground(Void... unused)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()) ;

		float imgWidth = bitmap.getWidth(),imgHeight = bitmap.getHeight() ;

		ByteArrayOutputStream array = new ByteArrayOutputStream() ;

		// Example: a 2160 by 3000 image gives scaleX 0.5 and scaleY 0.64. The smaller factor, 0.5,
		// is used so both sides fit, which gives 1080 by 1500 and keeps the aspect ratio.
		if ((imgWidth > PRESET_WIDTH || imgHeight > PRESET_HEIGHT) && bitmap.getByteCount() > 100)
		{
			float scaleX = 1f, scaleY = 1f;

			if (PRESET_WIDTH < imgWidth) scaleX = PRESET_WIDTH/ imgWidth;

			if (PRESET_HEIGHT < imgHeight) scaleY = PRESET_HEIGHT / imgHeight;

			float scale = 1;
			if (scaleX < scaleY) scale = scaleX;
			else scale = scaleY;


			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (imgWidth * scale), (int) (imgHeight * scale), false);
			bitmap.compress(Bitmap.CompressFormat.JPEG,90,array);
		}
		else bitmap.compress(Bitmap.CompressFormat.JPEG,90,array) ;

		// Only this File's name is used; openFileOutput writes it in the app's private files
		// folder and, in MODE_PRIVATE, replaces any earlier content.
		File imageFile = new File(picture.getFilesDir(), "0x000.x");

		try (FileOutputStream out = picture.openFileOutput(imageFile.getName(), Context.MODE_PRIVATE))
		{
			// If the write fails, bitmap becomes null, and onPostExecute stores and shows that
			// null.
			out.write(array.toByteArray());

		} catch (IOException e) { bitmap = null; }
		  catch (BufferUnderflowException be) {}

		return bitmap ;
	}

	@Override
	public void onPostExecute(Bitmap bitmap)
	{
		progressDialog.dismiss();
		// The source file is deleted whether processing succeeded or not.
		file.delete() ;

		this.picture.bitmap = bitmap ;

		this.picture.pictureView.setImageBitmap(this.picture.bitmap);
	}

	@Override
	public void onPreExecute()
	{
		progressDialog = new ProgressDialog(picture.pictureView.getContext());

		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(true);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.setTitle("Processing Image") ;
		progressDialog.setMessage("Please wait...");

		progressDialog.show();
	}
}
