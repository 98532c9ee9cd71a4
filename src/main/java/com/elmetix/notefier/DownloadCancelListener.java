/*
 * No-button handler for the download row's extract prompt; onClick is empty, so declining starts
 * no extraction.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener
{


    final DownloadClickListener parent;

     DownloadCancelListener(DownloadClickListener parent)
    {
        this.parent = parent;
    }





    @Override
    public void onClick (DialogInterface dialog, int which)
    {

    }
}
