/*
 * Yes-button handler for the grid-row extract prompt. It keeps the tapped position and starts an
 * ExtractTask, which reads both the position and the screen through this listener.
 */
package com.elmetix.notefier;

import android.content.DialogInterface;

class ViewNoteExtractConfirmListener implements DialogInterface.OnClickListener
{
    final AttachmentClickListener parent;
    final int position;

     ViewNoteExtractConfirmListener(AttachmentClickListener parent, int pos)
    {
        this.parent   = parent;
        this.position = pos;
    }

    @Override
    public void onClick (DialogInterface d, int w)
    {
        new ExtractTask(this).execute();
    }
}
