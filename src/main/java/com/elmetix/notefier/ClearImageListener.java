/*
 * Deletes the photo file named 0x000.x from the app's files directory and clears the password
 * screen's photo view; when that file is absent the click changes nothing.
 */
package com.elmetix.notefier;

import android.view.View;

import java.io.File;

class ClearImageListener implements View.OnClickListener {
    final CreatePassword passwordScreen;

    ClearImageListener(CreatePassword passwordScreen) {
        this.passwordScreen = passwordScreen;
    }

    @Override
    public void onClick(View v) {
        File dir = passwordScreen.getFilesDir();
        File photo = new File(dir, "0x000.x");
        if (photo.exists()) {
            photo.delete();
            passwordScreen.photoView.setImageBitmap(null);
        }
    }
}
