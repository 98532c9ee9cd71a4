/*
 * Asks the user to confirm removing the attachment at a fixed grid position. Yes goes to
 * EditNoteRemoveConfirmListener and No goes to EditNoteRemoveCancelListener; each receives this
 * listener so it can reach the adapter and the position.
 */
package com.elmetix.notefier;

import android.view.View;

class AttachmentDeleteClickListener implements View.OnClickListener {

    final AttachmentAdapter adapter;
    final int position;

    AttachmentDeleteClickListener(AttachmentAdapter a,int p) {
        adapter  = a;
        position = p;
    }

    @Override
    public void onClick(View v) {

        android.support.v7.app.AlertDialog.Builder confirmDialog = new android.support.v7.app.AlertDialog.Builder(adapter.editNote.dataEdit.getContext());
        // The title is read from the editor's items list at the position captured when the cell
        // was built.
        confirmDialog.setTitle(((Attachment)adapter.editNote.noteData.items.get(position)).title);
        confirmDialog.setMessage("Remove attachment ?");
        confirmDialog.setPositiveButton("Yes", new EditNoteRemoveConfirmListener(this));
        confirmDialog.setNegativeButton("No", new EditNoteRemoveCancelListener(this));
        confirmDialog.create().show();

    }
}
