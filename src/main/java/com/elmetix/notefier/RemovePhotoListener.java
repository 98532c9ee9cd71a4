/*
 * Handles the remove-picture button. When picture.imageFile exists, an af built on the remove
 * button's context is given the prompt strings, a RemovePictureListener and a
 * CancelPictureListener, and builder.b().show() is called. Otherwise a Snackbar on retakeButton
 * tells the user to use the Capture button.
 */
package com.elmetix.notefier;

import android.support.design.widget.Snackbar;
import android.support.v7.a.af;
import android.view.View;

class RemovePhotoListener implements View.OnClickListener
{
    final ProfilePicture picture;

    RemovePhotoListener(ProfilePicture picture)
    {
        this.picture = picture;
    }

    @Override
    public void onClick(View v)
    {
        if (picture.imageFile.exists())
        {
            af builder = new af(picture.removeButton.getContext());

            builder.a("Remove Picture?");
            builder.b("Action cannot be undone.");

            builder.a("Remove", new RemovePictureListener(this, v));
            builder.b("Cancel", new CancelPictureListener(this));

            builder.b().show();
        }
        else
        {
            Snackbar snackbar = Snackbar.a(picture.retakeButton, "Set a picture using the Capture button.", 0);
            snackbar.a().setBackgroundColor(picture.getResources().getColor(R.color.colorPrimaryDark));
            snackbar.b();
        }
    }
}
