/*
 * Handles the reply to a user update from UserActivity. The dialog is closed first. The user
 * object in the body is then parsed, and its avatar and nickname are written to UserManager with a
 * success toast.
 */
package com.bridalia.userorsetting;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.data.user.UserManager;

class UserUpdateCallback implements ApiCallback {

    UserUpdateCallback(UserActivity activity) {
        this.activity = activity;
    }

	final UserActivity activity;

	@Override
	public void success(List<String> result) {
		activity.progressDialog.dismiss();

		String body = result.get(0);

		JSONObject json;
		PullUser user;

		try {
			json = new JSONObject(body);
			json = json.getJSONObject("user");

			user = new PullUser(json);

			if (user != null) {
				UserManager.getInstance().setAvatar(user.getAvatar());
				UserManager.getInstance().setNickname(user.getNickname());

				activity.showToast("更新成功");

			} else {
				activity.showToast("更新失败");
			}

		} catch (JSONException e) {
			// A malformed body or a missing user object only prints the trace and shows no toast.
			e.printStackTrace();
		}

	}

	@Override
	public void error() {
		activity.progressDialog.dismiss();
	}

}
