/*
 * Shows a downloaded big image on the UI thread. It passes localFilePath and the screen size in
 * pixels to n.a, shows the result or the default image, and then closes the progress dialog.
 */
package com.bridalia.lianlian;

import android.util.DisplayMetrics;

import com.easemob.util.n;
import com.bridalia.common.util.ImageMemoryCache;

class ShowImageRunnable implements Runnable {
    final ImageDownloadListener owner;

    ShowImageRunnable(ImageDownloadListener owner) {
        this.owner = owner;
    }

    @Override
        public void run() {
            DisplayMetrics metrics = new DisplayMetrics();
            owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            owner.activity.bitmap = n.a(
                    owner.activity.localFilePath, screenWidth, screenHeight);
            // A null result shows defaultImageRes and leaves isDownloaded unchanged. Only a
            // non-null bitmap is cached in ImageMemoryCache under localFilePath and marks the
            // image as downloaded.
            if (owner.activity.bitmap == null) {
                owner.activity.imageView.setImageResource(owner.activity.defaultImageRes);
            } else {
                owner.activity.imageView.setImageBitmap(owner.activity.bitmap);
                ImageMemoryCache.getInstance().put(owner.activity.localFilePath,
                        owner.activity.bitmap);
                owner.activity.isDownloaded = true;
            }

            // The dialog is closed in both cases, if it exists.
            if (owner.activity.progressDialog != null)
                owner.activity.progressDialog.dismiss();
        }
}
