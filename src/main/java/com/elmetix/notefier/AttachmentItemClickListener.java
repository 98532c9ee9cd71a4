/*
 * Item-click handler that RefreshAttachmentsTask installs on the attachment grid; its empty body
 * means a tap on a cell triggers nothing here.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.AdapterView;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener {

    final RefreshAttachmentsTask task;
    AttachmentItemClickListener(RefreshAttachmentsTask t) { task = t; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
