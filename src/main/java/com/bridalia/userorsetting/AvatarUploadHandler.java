/*
 * Handles the HTTP reply to an avatar upload started from UserActivity. Both outcomes dismiss the
 * activity's progress dialog. A reply carrying a user object with an id copies that user's avatar
 * and nickname into the UserManager singleton and shows a toast.
 */
package com.bridalia.userorsetting;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridalia.common.entity.PullUser;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.http.AsyncResponseHandler;

class AvatarUploadHandler extends AsyncResponseHandler {


    AvatarUploadHandler(UserActivity activity){
        this.activity = activity;
    }

	final UserActivity activity;

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		try {
			// Dismissed before any parsing, so the dialog closes even when the body turns out to
			// be malformed.
			activity.progressDialog.dismiss();

			JSONObject json;
			PullUser user;
			// UTF-8 is a charset every Java platform must support, but the checked exception still
			// has to be caught. If it were thrown, parsing and every toast would be skipped.
			String body = new String(responseBody, "UTF-8");
			try {
				json = new JSONObject(body);
				json = json.getJSONObject("user");

				user = new PullUser(json);

				// A parsed user without an id shows no toast and leaves UserManager unchanged.
				if (user.getId() != null) {

					UserManager.getInstance().setAvatar(user.getAvatar());
					UserManager.getInstance().setNickname(user.getNickname());

					activity.showToast("上传成功");

				}

			} catch (JSONException e) {
				e.printStackTrace();
				activity.showToast("头像上传失败");
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		activity.showToast("头像上传失败");
		activity.progressDialog.dismiss();
	}

}
