/*
 * Posted by ImageDownloadListener after a failed load. It closes the progress dialog, which must
 * be non-null, and shows defaultImageRes.
 */
package com.bridalia.lianlian;

class ImageFailRunnable implements Runnable {
    final ImageDownloadListener owner;

    ImageFailRunnable(ImageDownloadListener owner) {
        this.owner = owner;
    }

    @Override
        public void run() {
            owner.activity.progressDialog.dismiss();
            owner.activity.imageView.setImageResource(owner.activity.defaultImageRes);
        }
}
