/*
 * Scales a source image file down to fit within 1080x1920, stores it as JPEG at quality 90 in the
 * app's private files under a fixed name, and shows it in the CreatePassword activity.
 * onPreExecute shows a non-cancelable spinner, doInBackground decodes, scales, compresses and
 * writes, and onPostExecute dismisses the spinner, deletes the source file and sets the activity's
 * photo and image view. The source file is deleted whether or not the write succeeded.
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

class ResizeImageTask extends AsyncTask<Void, Void, Bitmap>
{
	final CreatePassword activity;
	final File sourceFile;
	ProgressDialog progressDialog;

	ResizeImageTask(CreatePassword createPassword, File file)
	{
		activity = createPassword;
		sourceFile = file;
	}

	public Bitmap resizeImage(Void... params)
	{
		// sourceFile must decode to a bitmap, as its width and height are read from the result
		// directly.
		Bitmap resource = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
		Bitmap bmpout;
		float width = resource.getWidth();
		float height = resource.getHeight();
		float RESIZE_REFERENCE_WIDTH = 1080f;
		float RESIZE_REFERENCE_HEIGHT = 1920f;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (width > RESIZE_REFERENCE_WIDTH || height > RESIZE_REFERENCE_HEIGHT)
		{
			if (resource.getByteCount() > 100)
			{
				// A side already within its limit gives 1, so only a side over it lowers the factor.
				// For example, 2000x960 gives sw 0.54 and sh 1, so 0.54 is used and the result is
				// 1080x518. Another example, 2160x3840, gives 0.5 and 1080x1920.
				float sw = width > RESIZE_REFERENCE_WIDTH ? RESIZE_REFERENCE_WIDTH / width : 1f;
				float sh = height > RESIZE_REFERENCE_HEIGHT ? RESIZE_REFERENCE_HEIGHT / height : 1f;
				float factor = sh < sw ? sh : sw;
				int targetWidth = (int) (width * factor);
				int targetHeight = (int) (height * factor);
				// The false filter flag scales without bilinear filtering.
				bmpout = Bitmap.createScaledBitmap(resource, targetWidth, targetHeight, false);
				bmpout.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			}
			else
			{
				resource.compress(Bitmap.CompressFormat.JPEG, 90, bos);
				bmpout = resource;
			}
		}
		else
		{
			// Images within the limits keep their size but are still re-encoded, so the bytes
			// written are JPEG in every branch, whatever the source format was.
			resource.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bmpout = resource;
		}
		File directory = activity.getFilesDir();
		File photoFile = new File(directory, "0x000.x");
		// openFileOutput writes into getFilesDir(), so only the name of photoFile is passed;
		// MODE_PRIVATE overwrites any earlier photo under that name.
		try (FileOutputStream fos = activity.openFileOutput(photoFile.getName(), Context.MODE_PRIVATE))
		{
			fos.write(bos.toByteArray());
		}
		catch (IOException | BufferUnderflowException e)
		{
			bmpout = null;
		}
		// On a write error null is returned, so no picture is shown that was not stored.
		return bmpout;
	}

	public void showResult(Bitmap result)
	{
		progressDialog.dismiss();
		// Runs on the UI thread; the source is deleted even when result is null, and a null result
		// clears the activity's image view.
		sourceFile.delete();
		activity.photo = result;
		activity.photoView.setImageBitmap(activity.photo);
	}

	@Override
	public Bitmap doInBackground(Void... params)
	{
		return resizeImage(params);
	}

	@Override
	public void onPostExecute(Bitmap result)
	{
		showResult(result);
	}

	@Override
	public void onPreExecute()
	{
		// The spinner uses the password field's context, so the activity's views must already
		// exist when the task is executed.
		progressDialog = new ProgressDialog(activity.passwordField.getContext());
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Processing Image");
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}
}
