package com.bridalia.lianlian;

import android.util.Log;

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
			// Progress and completion are posted to the UI thread.
			owner.runOnUiThread(new VideoProgressRunnable(this, progress));
		}

		@Override
		public void a(String s) {
			owner.runOnUiThread(new VideoDoneRunnable(this));
		}

		@Override
		public void b(String s) {
			Log.e("###", "offline file transfer error:" + s);
			// Failure only removes the partial file. The loading layout is not touched here.
			File file = new File(owner.localFilePath);
			if (file.exists())
				file.delete();
		}
	}
