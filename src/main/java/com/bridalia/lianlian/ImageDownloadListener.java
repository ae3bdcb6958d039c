/*
 * Receives b_2 callbacks for a ShowBigImageActivity and moves each result onto the UI thread.
 * a(int) posts the percentage, a(String) posts ShowImageRunnable to decode and show the file, and
 * b(String) deletes the file at localFilePath and posts ImageFailRunnable.
 */
package com.bridalia.lianlian;

import android.util.Log;

import com.easemob.d.b_2;

import java.io.File;

/**
 * 下载网络图片，带进度
 *
 */
class ImageDownloadListener implements b_2 {

    final ShowBigImageActivity activity;

    ImageDownloadListener(ShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
		public void a(int progress) {
			Log.d("ease", "Progress: "+ progress);
			// For progress 40, the dialog reads the chat_image_pct text followed by "40%".
			final String percentText = activity.getResources().getString(
					R.string.chat_image_pct);
			activity.runOnUiThread(new ProgressTextRunnable(this, percentText, progress));
		}

		@Override
		public void a(String s) {
			activity.runOnUiThread(new ShowImageRunnable(this));

		}

		@Override
		public void b(String s) {
			Log.e("###", "offline file transfer error:" + s);
			File file = new File(activity.localFilePath);
			if (file.exists() && file.isFile())
				file.delete();
			activity.runOnUiThread(new ImageFailRunnable(this));
		}
	}
