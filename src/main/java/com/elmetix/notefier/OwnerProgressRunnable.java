package com.elmetix.notefier;

class OwnerProgressRunnable implements Runnable {
		final StreamLoadTask owner;
		OwnerProgressRunnable(StreamLoadTask owner) {
			this.owner = owner;
		}
		@Override
		public void run() {
			owner.progressDialog.setProgress(owner.progressDialog.getProgress() + 1);
		}
	}
