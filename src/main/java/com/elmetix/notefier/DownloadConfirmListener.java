/*
 * Starts a new DownloadTask for the confirmed attachment; the task reaches the row position and
 * the adapter through this listener's parent.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener
{

    final DownloadClickListener parent;

     DownloadConfirmListener(DownloadClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick (DialogInterface dialog, int which)
    {

        new DownloadTask(this).execute();
    }




}
