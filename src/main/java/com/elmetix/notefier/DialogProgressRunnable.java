package com.elmetix.notefier;

class DialogProgressRunnable implements Runnable {
		final StreamImageImportTask s;
		DialogProgressRunnable(StreamImageImportTask s) {
			this.s = s;
		}
		@Override
		public void run() {
			s.progressDialog.setProgress(s.progressDialog.getProgress() + 1);
		}
	}
