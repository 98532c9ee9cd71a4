/*
 * Carries out the confirmed removal: deletes the ProfilePicture's image file, reached through the
 * parent listener, clears the picture view, and shows a Snackbar. The view passed in is the one
 * clicked in RemovePhotoListener, so the Snackbar is anchored there.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.view.View;

class RemovePictureListener implements DialogInterface.OnClickListener
{

    final View view;
    final RemovePhotoListener parent;

    RemovePictureListener(RemovePhotoListener listener, View view)
    {
        this.parent = listener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        parent.picture.imageFile.delete();
        parent.picture.pictureView.setImageBitmap(null);

        Snackbar snackbar = Snackbar.a(view, "Picture removed.", 0);
        snackbar.a().setBackgroundColor(parent.picture.getResources().getColor(R.color.colorPrimaryDark));
        snackbar.b();
    }

}
