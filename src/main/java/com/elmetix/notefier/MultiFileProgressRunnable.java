/*
 * MultiFileImportTask posts this to the UI thread after each stored file, and it raises that
 * task's progress bar by one.
 */
package com.elmetix.notefier;

class MultiFileProgressRunnable implements Runnable {
		final MultiFileImportTask task;
		MultiFileProgressRunnable(MultiFileImportTask task) {
			this.task = task;
		}
		@Override
		public void run() {
			task.progressDialog.setProgress(task.progressDialog.getProgress() + 1);
		}
	}
