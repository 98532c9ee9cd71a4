/*
 * Raises its StreamImageImportTask's progress dialog by one step from its current value.
 */
package com.elmetix.notefier;

class StreamImageProgressRunnable implements Runnable {
		final StreamImageImportTask s;
		StreamImageProgressRunnable(StreamImageImportTask s) {
			this.s = s;
		}
		@Override
		public void run() {
			s.progressDialog.setProgress(s.progressDialog.getProgress() + 1);
		}
	}
