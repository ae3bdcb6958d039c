/*
 * Handles the reply to a profile change from UserActivity by parsing the user object in the body.
 * If that user has an id, its avatar and nickname go into UserManager, a success toast is shown,
 * and the title bar and nickname view are refreshed. A malformed body shows a failure toast.
 */
package com.bridalia.userorsetting;

import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.PullUser;
import com.bridalia.common.data.user.UserManager;

class UserModifyCallback implements ApiCallback {

    UserModifyCallback(UserActivity activity) {
        this.activity = activity;
    }

	final UserActivity activity;

	@Override
	public void success(List<String> result) {
		String body = result.get(0);

		JSONObject json;
		PullUser user;

		try {
			json = new JSONObject(body);
			json = json.getJSONObject("user");

			user = new PullUser(json);

			// Dismissal comes after both parses succeed. A JSONException dismisses in the catch.
			activity.progressDialog.dismiss();

			// A user without an id closes the dialog but changes nothing else and shows no toast.
			if (user.getId() != null) {

				UserManager.getInstance().setAvatar(user.getAvatar());
				UserManager.getInstance().setNickname(user.getNickname());

				activity.showToast("修改成功");

				// The title text comes from UserManager's token value, not from the new nickname.
				activity.setTitleBar(R.drawable.logo, UserManager
						.getInstance().getToken(), View.GONE);

				activity.nicknameView.setText(user.getNickname());
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.progressDialog.dismiss();
			activity.showToast("修改失败");
		}
	}

	@Override
	public void error() {
		activity.progressDialog.dismiss();
	}

}
