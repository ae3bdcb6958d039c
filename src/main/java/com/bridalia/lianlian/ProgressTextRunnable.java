/*
 * Sets the image progress dialog's message to the given text plus the percentage, for example the
 * text followed by "75%" for 75. progressDialog must be non-null.
 */
package com.bridalia.lianlian;

class ProgressTextRunnable implements Runnable {
		final ImageDownloadListener owner;
		final String text;
		final int progress;

		ProgressTextRunnable(ImageDownloadListener owner, String text, int progress) {
			this.owner = owner;
			this.text = text;
			this.progress = progress;
		}

		@Override
		public void run() {
			owner.activity.progressDialog.setMessage(text + progress + "%");
		}
}
