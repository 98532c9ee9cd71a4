/*
 * Loads a picked image into a ProfilePicture in the background. onPreExecute shows a
 * non-cancelable spinner. doInBackground reads the bitmap from the intent's URI, shrinks it if it
 * exceeds 1080x1920, and writes it as JPEG to the private file "0x000.x". onPostExecute then
 * dismisses the spinner and shows the bitmap. applyBitmap dismisses the dialog created in
 * onPreExecute, so it relies on onPreExecute having run first.
 */
package com.elmetix.notefier;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;

class PickPhotoTask extends AsyncTask <Void, Void, Bitmap>
{

    final Intent intent;
    final ProfilePicture picture;

    ProgressDialog progressDialog;

    PickPhotoTask(ProfilePicture picture, Intent intent)
    {
        this.picture = picture;
        this.intent = intent;
    }

    @Override
    public void onPreExecute()
    {
        progressDialog = new ProgressDialog(picture.pictureView.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Processing Image");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    /**
     * Returns the bitmap that will be shown, which is the scaled copy when resizing happened; the
     * JPEG written to disk is that same bitmap compressed at quality 90. An IOException or
     * BufferUnderflowException makes it return null.
     */
    public Bitmap processImage(Void... params)
    {
        Bitmap temp = null;
        try
        {
            temp = MediaStore.Images.Media.getBitmap(picture.getContentResolver(), intent.getData());
            float original_height, original_width, target_height, target_width, ar_height, ar_width;
            original_height = temp.getHeight();
            original_width = temp.getWidth();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            if(original_width > 1080f || original_height > 1920f)
            {
                // Only bitmaps over 100 bytes are scaled; otherwise the oversize image is
                // compressed at its full size.
                if (temp.getByteCount() > 100)
                {
                    target_width = original_width;
                    target_height = original_height;

                    // Scale by the smaller of the two ratios against 1080x1920; a side within
                    // its limit gives 1
                    if (1080f < target_width)
                        ar_width = 1080f / target_width;
                    else
                        ar_width = 1f;

                    if (1920f < target_height)
                        ar_height = 1920f / target_height;
                    else
                        ar_height = 1f;

                    // Both sides are multiplied by the smaller ratio so the aspect ratio holds. A
                    // 4000x3000 image gives 1080/4000 = 0.27 and 1920/3000 = 0.64; 0.27 is kept,
                    // so the result is 1080x810.
                    if (ar_height < ar_width)
                        ar_width = ar_height;

                    target_width *= ar_width;
                    target_height *= ar_width;

                    temp = Bitmap.createScaledBitmap(temp, (int) target_width, (int) target_height, false);
                    temp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                }
                else temp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            }
            else temp.compress(Bitmap.CompressFormat.JPEG, 90, bos);

            File imageFile = new File(picture.getFilesDir(), "0x000.x");
            // openFileOutput writes by name into the app's files directory, the same place
            // imageFile points to; MODE_PRIVATE replaces any earlier picture there.
            try (FileOutputStream out = picture.openFileOutput(imageFile.getName(), Context.MODE_PRIVATE)) {
                out.write(bos.toByteArray());
            }
        }
        catch (IOException | BufferUnderflowException ex) { temp = null; }
        return temp;
    }

    public void applyBitmap(Bitmap temp)
    {
        // Runs on the main thread; a null bitmap from a failed load clears the picture view.
        progressDialog.dismiss();
        picture.bitmap = temp;
        picture.pictureView.setImageBitmap(picture.bitmap);
    }

    @Override
    public Bitmap doInBackground(Void... params)
    {
        return processImage(params);
    }

    @Override
    public void onPostExecute(Bitmap bitmap)
    {
        applyBitmap(bitmap);
    }
}
