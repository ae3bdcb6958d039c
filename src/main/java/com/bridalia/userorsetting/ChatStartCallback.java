/*
 * Handles the reply to a request to start a chat with the service user shown in
 * ServiceInfoActivity. A non-empty message field is shown as a toast. Otherwise the body is read
 * as a Conversation, and its isActive value chooses the path. With "1", session data is stored in
 * UserManager and ChatActivity is opened. With "2", Tapplication.waitingConfirm is set and result
 * code 666 is returned. Any other value only closes the progress dialog.
 */
package com.bridalia.userorsetting;

import android.content.Intent;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.entity.Conversation;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.util.TextUtil;
import com.bridalia.lianlian.ChatActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ChatStartCallback implements ApiCallback {

    ChatStartCallback(ServiceInfoActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

	final ServiceInfoActivity activity;
	final String userId;

	@Override
	public void success(List<String> result) {
		String body = result.get(0);
		JSONObject json;

		try {
			json = new JSONObject(body);
			activity.progressDialog.dismiss();

			// optString returns an empty string when the key is absent, so a reply without a
			// message falls through to conversation handling.
			if (!"".equals(json.optString("message"))) {
				activity.showToast(json.getString("message"));

			} else {
				// 创建会话
				Conversation conversation = new Conversation(body);

				if (conversation != null && "1".equals(conversation.getIsActive())) {

					// 设置订单等待确认标识为false
					Tapplication.waitingConfirm = false;

					UserManager.getInstance().setAccountOut(
							conversation.getPullUser().getAccountOut());
					// This call and the next use the same key, "lianlian" followed by userId. One
					// stores the end time and the other the formatted creation time.
					UserManager.getInstance().saveString(
							activity.getApplicationContext(),
							"lianlian" + userId,
							conversation.getEndTime());
					UserManager.getInstance().saveValue(
							activity.getApplicationContext(),
							"lianlian" + userId,
							TextUtil.format(conversation.getCreatedAt()) + "");
					UserManager.getInstance().setToken(
							conversation.getPullUser().getOutTime());
					// The entry key joins the current user name and the peer id with "@". For
					// example, user name "u1" and userId "42" give "u1@42".
					UserManager.getInstance().saveEntry(
							activity.getApplicationContext(),
							UserManager.getInstance().getUserName() + "@"
									+ userId,
							conversation.getId());

					Intent toChatIntent = new Intent(activity,
							ChatActivity.class);
					toChatIntent.putExtra("groupId", conversation.getGroupId());
					toChatIntent.putExtra("name", activity.service.getNickname());
					toChatIntent.putExtra("avater", activity.service.getAvatar());
					// The chat target id uses the same "lianlian" prefix as the stored keys above,
					// followed by the service's id.
					toChatIntent.putExtra("userId", "lianlian"
							+ activity.service.getId());
					toChatIntent.putExtra("is_active",
							conversation.getIsActive());
					activity.startActivity(toChatIntent);
					activity.finish();

				} else if (conversation != null
						&& "2".equals(conversation.getIsActive())) {
					// 设置订单等待确认标识为true
					Tapplication.waitingConfirm = true;

					activity.showToast("等待客服确认...");
					Intent intent = new Intent();
					// Result code 666 with an empty intent is handed back to whichever activity
					// started this one for a result.
					activity.setResult(666, intent);
					activity.finish();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Needed because the dismiss above runs only after the body parses. A malformed body
			// closes the dialog here and shows no toast.
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void error() {
		activity.progressDialog.dismiss();
	}

}
