/*
 * Passes url, params and listener to downloader.a together with ChatVideoActivity's localFilePath.
 * The path is read when the task runs, so it must be set before run is called.
 */
package com.bridalia.lianlian;

import com.easemob.d.b_2;
import com.easemob.d.h;

import java.util.Map;

class VideoDownloadTask implements Runnable {
		
		final ChatVideoActivity activity;
		final h downloader;
		final String url;
		final Map params;
		final b_2 listener;
		

		VideoDownloadTask(ChatVideoActivity activity, h downloader, String url, Map params, b_2 listener) {
			this.activity = activity;
			this.downloader = downloader;
			this.url = url;
			this.params = params;
			this.listener = listener;
			
		}

		@Override
		public void run() {
			downloader.a(url, activity.localFilePath, params, listener);
		}
}
