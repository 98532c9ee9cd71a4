/*
 * Ok-button handler for the result prompt after an ExtractTask; onClick is empty, so pressing Ok
 * adds nothing beyond the dialog's own handling.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ExtractTaskOkListener implements DialogInterface.OnClickListener
{


    final ExtractTask task;

     ExtractTaskOkListener(ExtractTask task)
    {
      this.task = task;
    }


    @Override
    public void onClick (DialogInterface d, int which)
    {


    }
}
