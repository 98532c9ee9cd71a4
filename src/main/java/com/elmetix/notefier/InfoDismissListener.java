/*
 * Handler for the Ok button of the attachment info dialog; onClick is empty, so the press does
 * nothing beyond the dialog's own handling.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class InfoDismissListener implements DialogInterface.OnClickListener
{
    final InfoClickListener parent;

     InfoDismissListener(InfoClickListener p)
    {
       this.parent=p;

    }

    @Override
    public void onClick (DialogInterface dialog, int which)
    {

    }
}
