package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;

/**
 * On a successful reply, lowers the shown like count by one and marks the service not liked. A
 * reply whose success flag is false changes nothing.
 */
class UnlikeCallback implements ApiCallback {

    UnlikeCallback(ServiceInfoActivity activity) {
        this.activity = activity;
    }

	final ServiceInfoActivity activity;

	@Override
	public void success(List<String> result) {
		activity.progressDialog.dismiss();

		String body = result.get(0);

		JSONObject json;

		try {
			json = new JSONObject(body);
			boolean success = json.optBoolean("success");
			if (!success) {
				return;
			}

			// 更新界面
			int likedTimes = Integer.parseInt(activity.likeCountText.getText().toString());
			// likeCountText must hold a plain integer; for example, "12" becomes "11". A
			// NumberFormatException escapes this catch.
			activity.likeCountText.setText(likedTimes - 1 + "");

			activity.likeButton.setImageResource(R.drawable.ll_details_icon_collect_off);
			// Keeps the model's flag matching the icon that was just set.
			activity.service.setIsLiked("false");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
		activity.progressDialog.dismiss();
	}
}
