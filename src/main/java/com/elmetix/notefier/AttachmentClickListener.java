/*
 * Responds to a tap on an attachment grid row by asking whether to extract that attachment. A Yes
 * answer hands the tapped position to ViewNoteExtractConfirmListener, which starts the extraction.
 */
package com.elmetix.notefier;

import android.support.v7.a.af;
import android.view.View;
import android.widget.AdapterView;

class AttachmentClickListener implements AdapterView.OnItemClickListener
{
    final NoteLoadTask task;

     AttachmentClickListener(NoteLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void onItemClick (AdapterView p, View v, int pos, long ID)
    {
        // pos indexes note.noteData.items. That is the same list the grid's adapter was built
        // from, so positions line up only while the two stay identical.
        af b = new af(task.note.attachmentGrid.getContext());
        b.a(((Attachment)(task.note.noteData.items.get(pos))).title);
        b.b("Extract attachment ?");
        b.a("Yes",new ViewNoteExtractConfirmListener(this,pos));
        b.b("No", new CancelListener(this));
        b.b().show();
    }
}
