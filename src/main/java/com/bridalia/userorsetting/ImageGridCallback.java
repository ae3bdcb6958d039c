/*
 * Fills ShowImagerActivity's image grid. doInBackground scans the device images into the adapter
 * and reports whether the adapter is empty. onPostExecute then tells the grid to redraw.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.util.image.ImageCallback;
import com.bridalia.common.util.image.ImageHelper;

class ImageGridCallback implements ImageCallback {

    ImageGridCallback(ShowImagerActivity activity) {
        this.activity = activity;
    }

	final ShowImagerActivity activity;

	@Override
	public void onPreExecute() {
	}

	@Override
	public boolean doInBackground() {
		activity.adapter.setPaths(ImageHelper.scanImages(activity));

		return activity.adapter.isEmpty();
	}

	@Override
	public void onPostExecute(boolean isEmpty) {
		activity.adapter.notifyDataSetChanged();
	}
}
