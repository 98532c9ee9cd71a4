package com.elmetix.notefier;

import android.view.View;
import android.widget.AdapterView;

class AttachmentClickListener2 implements AdapterView.OnItemClickListener {
		final LoadAttachmentsTask task;
		AttachmentClickListener2(LoadAttachmentsTask task) {
			this.task = task;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
	}
