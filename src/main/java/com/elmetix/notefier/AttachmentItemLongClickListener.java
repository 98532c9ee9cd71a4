/*
 * Long-click handler that RefreshAttachmentsTask installs on the attachment grid; returning false
 * reports the long press as not consumed.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.AdapterView;

class AttachmentItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final RefreshAttachmentsTask task;

    AttachmentItemLongClickListener(RefreshAttachmentsTask t) {
        task = t;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
