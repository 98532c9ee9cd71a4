/*
 * Item click handler for the attachment grid, installed by LoadAttachmentsTask. Its body is empty,
 * so tapping a grid item does nothing here.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.AdapterView;

class CreateNoteAttachmentClickListener implements AdapterView.OnItemClickListener {
		final LoadAttachmentsTask task;
		CreateNoteAttachmentClickListener(LoadAttachmentsTask task) {
			this.task = task;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
	}
