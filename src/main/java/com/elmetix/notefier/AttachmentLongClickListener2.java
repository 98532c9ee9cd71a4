package com.elmetix.notefier;

import android.view.View;
import android.widget.AdapterView;

class AttachmentLongClickListener2 implements AdapterView.OnItemLongClickListener {
		final LoadAttachmentsTask task;
		
		AttachmentLongClickListener2(LoadAttachmentsTask task) {
			this.task = task;
		}
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			return false;
		}
	}
