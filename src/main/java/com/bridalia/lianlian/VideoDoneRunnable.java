/*
 * Posted by VideoDownloadListener's a(String). It hides the loading layout, resets the progress
 * bar to 0 and plays the file at ChatVideoActivity's localFilePath.
 */
package com.bridalia.lianlian;

import android.view.View;

class VideoDoneRunnable implements Runnable {
        final VideoDownloadListener owner;

        VideoDoneRunnable(VideoDownloadListener owner) {
            this.owner = owner;
        }

        @Override
			public void run() {
            owner.owner.loadingLayout.setVisibility(View.GONE);
            owner.owner.progressBar.setProgress(0);
            owner.owner.playVideo(owner.owner.localFilePath);
			}
		}
