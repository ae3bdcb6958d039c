/*
 * Receives b_2 callbacks for ChatVideoActivity and moves each onto the UI thread. a(int) posts
 * VideoProgressRunnable with the value, a(String) posts VideoDoneRunnable, and b(String) logs the
 * message and removes the file before the failure is shown.
 */
package com.bridalia.lianlian;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.easemob.d.b_2;

import java.io.File;

class VideoDownloadListener implements b_2 {
		final ChatVideoActivity owner;

        VideoDownloadListener(ChatVideoActivity owner) {
            this.owner = owner;
        }

        @Override
		public void a(int progress) {
			Log.d("ease", "video progress:" + progress);
			owner.runOnUiThread(new VideoProgressRunnable(this, progress));
		}

		@Override
		public void a(String s) {
			owner.runOnUiThread(new VideoDoneRunnable(this));
		}

		@Override
		public void b(String s) {
			Log.e("###", "offline file transfer error:" + s);
			// Failure removes the partial file, hides the loader and says so.
			File file = new File(owner.localFilePath);
			// Anything at the path is deleted, not only a regular file.
			if (file.exists())
				file.delete();
			owner.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					owner.loadingLayout.setVisibility(View.GONE);
					Toast.makeText(owner, "视频下载失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
