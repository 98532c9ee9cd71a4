/*
 * Raises its StreamFileImportTask's progress dialog by one step, reading the current value and
 * setting it plus one.
 */
package com.elmetix.notefier;

class StreamFileProgressRunnable implements Runnable {
		final StreamFileImportTask owner;
		StreamFileProgressRunnable(StreamFileImportTask owner) {
			this.owner = owner;
		}
		@Override
		public void run() {
			owner.progressDialog.setProgress(owner.progressDialog.getProgress() + 1);
		}
	}
