/*
 * A job split into preparation, work that reports success, and a finish step that gets that
 * boolean.
 */
package com.bridalia.common.util.image;

/**
 * The three steps of an ImageDownloadThread's job. onPreExecute and onPostExecute run on the main
 * thread, doInBackground on the worker thread in between.
 */
public interface ImageCallback {
	void onPreExecute();

	boolean doInBackground();

	void onPostExecute(boolean result);
}
