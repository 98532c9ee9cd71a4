/*
 * No-button handler for the attachment extract prompt; onClick is empty, so nothing happens beyond
 * the dialog's own handling of the press.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener
{
    final AttachmentClickListener parent;

     CancelListener(AttachmentClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick (DialogInterface dialog, int which)
    {


    }
}
