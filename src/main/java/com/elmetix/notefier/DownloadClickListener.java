/*
 * Handles the download button on one attachment row by asking whether to extract it. Yes starts a
 * DownloadTask through DownloadConfirmListener, and No goes to DownloadCancelListener.
 */
package com.elmetix.notefier;

import android.support.v7.a.af;
import android.view.View;

class DownloadClickListener implements View.OnClickListener
{
    final ViewNoteAttachmentAdapter adapter;
    final int position;

     DownloadClickListener(ViewNoteAttachmentAdapter adapter, int position)
    {
        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick (View d)
    {


        af b = new af(adapter.note.attachmentGrid.getContext());
        // The title comes from the adapter's list, but DownloadTask later reads
        // note.noteData.items at the same position, so both lists must hold the same items in the
        // same order.
        b.a(((Attachment)(adapter.attachments.get(position))).title);
        b.b("Extract attachment ?");
        b.a("Yes",new DownloadConfirmListener(this));
        b.b("No", new DownloadCancelListener(this));
        b.b().show();



    }
}
