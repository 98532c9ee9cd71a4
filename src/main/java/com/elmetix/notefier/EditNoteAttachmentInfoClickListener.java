/*
 * Shows a dialog with the name, owner and size of the attachment at the position captured for its
 * cell; the Ok button gets an InfoDialogOkListener.
 */
package com.elmetix.notefier;

import android.view.View;

class EditNoteAttachmentInfoClickListener implements View.OnClickListener {

    final AttachmentAdapter adapter;
    final int position;

    EditNoteAttachmentInfoClickListener(AttachmentAdapter a,int p) {
        adapter  = a;
        position = p;
    }

    @Override
    public void onClick(View v) {

        android.support.v7.app.AlertDialog.Builder infoDialog = new android.support.v7.app.AlertDialog.Builder(v.getContext());
        infoDialog.setTitle("File - Info");
        // Owner is the owning note's date string as stored by the attach tasks, so it appears in
        // that raw form.
        infoDialog.setMessage("\nName : "+((Attachment)adapter.attachments.get(position)).title+"\n\n"+"Owner : "+((Attachment)adapter.attachments.get(position)).owner+"\n\n"+"Size : "+((Attachment)adapter.attachments.get(position)).size);
        infoDialog.setPositiveButton("Ok", new InfoDialogOkListener(this));
        infoDialog.create().show();

    }
}
