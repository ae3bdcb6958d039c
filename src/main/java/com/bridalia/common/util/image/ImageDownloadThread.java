/*
 * Hooks an ImageCallback into a Thread's start and run. Results reach the main thread through a
 * Handler on the main looper.
 */
package com.bridalia.common.util.image;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an ImageCallback's job: start() (called on the main thread) runs onPreExecute at once,
 * then the thread runs doInBackground and hands its result to onPostExecute on the main thread.
 */
public class ImageDownloadThread extends Thread {
	private final ImageCallback callback;
	/**
	 * Bound to the main looper whichever thread builds the object.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageDownloadThread(ImageCallback callback) {
		this.callback = callback;
	}

	@Override
	public synchronized void start() {
		callback.onPreExecute();
		// onPreExecute finishes before the thread exists, so doInBackground always sees its
		// effects; like any Thread, start works only once.
		super.start();
	}

	@Override
	public void run() {
		final boolean result = callback.doInBackground();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onPostExecute(result);
			}
		});
	}
}
