/*
 * Shows a dialog with the name, owner and size of the attachment on one row when that row's info
 * button is pressed.
 */
package com.elmetix.notefier;

import android.support.v7.a.af;
import android.view.View;

class InfoClickListener implements View.OnClickListener
{
    final ViewNoteAttachmentAdapter adapter;
    final int position;

     InfoClickListener(ViewNoteAttachmentAdapter adapter, int position)
    {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick (View v)
    {

        af builder = new af(v.getContext());
        builder.a("File - Info");
        // The message starts with a newline and separates name, owner and size by blank lines,
        // reading each from the adapter's list at the stored position.
        builder.b("\nName : "+((Attachment) adapter.attachments.get(position)).title+"\n\nOwner : "+((Attachment) adapter.attachments.get(position)).owner+"\n\nSize : "+((Attachment) adapter.attachments.get(position)).size);
        builder.a("Ok", new InfoDismissListener(this));
        builder.b().show();

    }
}
