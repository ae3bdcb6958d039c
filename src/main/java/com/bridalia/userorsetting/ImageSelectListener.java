/*
 * Reacts to grid picks and previews in ShowImagerActivity. It records the chosen path in
 * selectedUrl and restyles the confirm button as enabled or disabled.
 */
package com.bridalia.userorsetting;

import android.net.Uri;
import android.view.View;

import com.bridalia.adapter.ImageSelectionCallback;

class ImageSelectListener implements ImageSelectionCallback {

    ImageSelectListener(ShowImagerActivity activity) {
        this.activity = activity;
    }

	final ShowImagerActivity activity;

	@Override
	public void onImageSelected(String url) {
		activity.selectedUrl = url;

		// A null url is still stored, and the confirm button goes back to the disabled colours and
		// background.
		if (url != null) {
			activity.confirmText.setTextColor(activity.getResources().getColor(R.color.white));
			activity.confirmText.setBackgroundResource(R.drawable.background_tag_selected);
		} else {
			activity.confirmText.setTextColor(activity.getResources().getColor(R.color.black_normal));
			activity.confirmText.setBackgroundResource(R.drawable.background_tag_disabled);
		}
	}

	@Override
	public void onImagePreview(String uri) {
		// Only a non-null uri hides the grid and shows the image full size in photoView. A null
		// one leaves selectedUrl as it was and just shows an error toast.
		if (uri != null) {
			activity.selectedUrl = uri;
			activity.gridView.setVisibility(View.GONE);
			activity.photoView.setVisibility(View.VISIBLE);

			activity.photoView.setImageURI(Uri.parse(uri));

			activity.confirmText.setTextColor(activity.getResources().getColor(R.color.white));
			activity.confirmText.setBackgroundResource(R.drawable.background_tag_selected);
		} else {
			activity.showToast("图片损坏");
		}
	}

}
