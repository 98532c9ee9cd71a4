/*
 * Dialog click listener for the cancel choice; onClick does nothing, so the picture file and view
 * stay as they are.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class CancelPictureListener implements DialogInterface.OnClickListener
{
    final RemovePhotoListener parent;

    CancelPictureListener(RemovePhotoListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
