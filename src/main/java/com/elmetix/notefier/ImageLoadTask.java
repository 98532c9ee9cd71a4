/*
 * Loads the image chosen for the password screen from the intent's data URI and shrinks it to fit
 * 1080x1920 when larger. It stores the result as JPEG in the private file 0x000.x, then shows it.
 * decodeImage runs on the worker thread and returns the bitmap, or null on failure. showImage gets
 * that result on the UI thread, dismisses the spinner opened in onPreExecute, and sets both the
 * screen's photo field and its photo view.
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

class ImageLoadTask extends AsyncTask<Void,Void,Bitmap> {
    final Intent intent;
    final CreatePassword passwordScreen;
    ProgressDialog progressDialog;

    ImageLoadTask(CreatePassword passwordScreen, Intent intent) {
        super();
        this.passwordScreen = passwordScreen;
        this.intent = intent;
    }

    /**
     * Runs on the background thread. Any IOException or BufferUnderflowException leaves the file
     * unwritten and returns null, so no picture is shown that was not stored.
     */
    public Bitmap decodeImage(Void... params) {
        int maxHeight = 1920, maxWidth = 1080;

        float scaleH, scaleW, scale;
        Bitmap intermediate = null;

        try {
            intermediate = MediaStore.Images.Media.getBitmap(passwordScreen.getContentResolver(), intent.getData());

            float inputWidth = intermediate.getWidth(), inputHeight = intermediate.getHeight();

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // Scaling also requires more than 100 bytes of pixel data; other bitmaps are
            // compressed at their own size.
            if ((inputWidth > maxWidth || inputHeight > maxHeight) && intermediate.getByteCount() > 100) {
                // Scale down so the image fits within 1080x1920

                scaleW = (maxWidth < inputWidth) ? (maxWidth / inputWidth) : 1f;
                // A dimension inside the bound gives 1, so only a dimension over it lowers the
                // scale.
                scaleH = (maxHeight < inputHeight) ? (maxHeight / inputHeight) : 1f;
                // The smaller factor wins so both sides fit. For example, 2160x2880 gives scaleW
                // 0.5 and scaleH about 0.667, so scale is 0.5 and the result is 1080x1440.
                scale = (scaleH < scaleW) ? scaleH : scaleW;

                // The int casts truncate, so a side can end up one pixel below the bound.
                int scaledWidth = (int) (inputWidth * scale);
                int scaledHeight = (int) (inputHeight * scale);

                intermediate = Bitmap.createScaledBitmap(intermediate, scaledWidth, scaledHeight, false);
                // Quality 90 out of 100 gives a smaller file at the cost of some JPEG detail.
                intermediate.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            } else {
                intermediate.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }

            File dir = passwordScreen.getFilesDir();
            File file = new File(dir, "0x000.x");

            // MODE_PRIVATE overwrites any earlier photo file, and try-with-resources closes the
            // stream even when write throws.
            try (FileOutputStream fileStream = passwordScreen.openFileOutput(file.getName(), Context.MODE_PRIVATE)) {
                fileStream.write(outputStream.toByteArray());
            }
        } catch (IOException | BufferUnderflowException ignored) {
            intermediate = null;
        }

        return intermediate;
    }

    public void showImage(Bitmap image) {
        progressDialog.dismiss();
        // A null result also clears the photo view.
        passwordScreen.photo = image;
        passwordScreen.photoView.setImageBitmap(passwordScreen.photo);
    }

    @Override
    protected Bitmap doInBackground(Void[] params) {
        return decodeImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showImage(result);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(passwordScreen.passwordField.getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Processing Image");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }
}
