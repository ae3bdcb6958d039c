/*
 * Callbacks for an image load: its start, integer progress, and the finished bitmap.
 */
package com.bridalia.common.image;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	void onLoadStart();

	void onProgress(int progress);

	void onLoadComplete(Bitmap bitmap);
}
