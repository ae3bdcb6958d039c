/*
 * Sets ChatVideoActivity's progress bar to the value captured when VideoDownloadListener posted
 * this runnable.
 */
package com.bridalia.lianlian;

class VideoProgressRunnable implements Runnable {
        final VideoDownloadListener owner;
        final int progress;

        VideoProgressRunnable(VideoDownloadListener owner, int progress) {
            this.owner = owner;
            this.progress = progress;
        }

        @Override
            public void run() {
                owner.owner.progressBar.setProgress(progress);
            }
        }
