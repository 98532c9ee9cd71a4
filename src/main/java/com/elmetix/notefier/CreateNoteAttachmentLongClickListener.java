/*
 * Long-press handler for the attachment grid, installed by LoadAttachmentsTask. It returns false,
 * which reports the press as not consumed, and does nothing else.
 */
package com.elmetix.notefier;

import android.view.View;
import android.widget.AdapterView;

class CreateNoteAttachmentLongClickListener implements AdapterView.OnItemLongClickListener {
		final LoadAttachmentsTask task;
		
		CreateNoteAttachmentLongClickListener(LoadAttachmentsTask task) {
			this.task = task;
		}
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			return false;
		}
	}
