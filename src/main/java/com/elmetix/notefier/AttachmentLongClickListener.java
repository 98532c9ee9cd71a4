/*
 * Long-press handler for the attachment grid that performs no action and returns false, so the
 * long press is not reported as consumed.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.AdapterView;

class AttachmentLongClickListener implements AdapterView.OnItemLongClickListener
{

    final NoteLoadTask task;

     AttachmentLongClickListener(NoteLoadTask task)
    {
        this.task = task;
    }

    @Override
    public boolean onItemLongClick(AdapterView p, View v, int pos, long ID) {

        return false;
    }


}
