package com.elmetix.notefier;

class OwnerProgressRunnable implements Runnable {
		final StreamFileImportTask owner;
		OwnerProgressRunnable(StreamFileImportTask owner) {
			this.owner = owner;
		}
		@Override
		public void run() {
			owner.progressDialog.setProgress(owner.progressDialog.getProgress() + 1);
		}
	}
