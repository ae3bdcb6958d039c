package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;

/**
 * On a successful reply, raises the shown like count by one and marks the service liked. A reply
 * whose success flag is false changes nothing.
 */
class LikeCallback implements ApiCallback {

    LikeCallback(ServiceInfoActivity activity) {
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
			// likeCountText must hold a plain integer; for example, "12" becomes "13". parseInt's
			// NumberFormatException is not a JSONException, so this catch misses it.
			activity.likeCountText.setText(likedTimes + 1 + "");

			activity.likeButton.setImageResource(R.drawable.ll_details_icon_collect_on);
			// Keeps the model's flag matching the icon that was just set.
			activity.service.setIsLiked("true");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
		activity.progressDialog.dismiss();
	}

}
