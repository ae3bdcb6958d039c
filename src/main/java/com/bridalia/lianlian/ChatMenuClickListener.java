/*
 * Handles taps on the chat screen's popup menu by view id: consult sends the user to recharging or
 * to the service's info page, refresh reloads the current conversation, and issues opens the issue
 * queue. All three read ChatActivity state and dismiss its popupWindow.
 */
package com.bridalia.lianlian;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.data.user.UserManager;
import com.bridalia.userorsetting.IssuesActivity;
import com.bridalia.userorsetting.RechargeActivity;
import com.bridalia.userorsetting.ServiceInfoActivity;

class ChatMenuClickListener implements View.OnClickListener {
        final ChatActivity activity;

        ChatMenuClickListener(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
		public void onClick(View v) {

            switch (v.getId()) {
                case R.id.consult:
                    // 付费信息咨询
                    if ("0".equals(UserManager.getInstance().getBalance())) {
                        Intent intent = new Intent(activity, RechargeActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity,
                                ServiceInfoActivity.class);
                        // The part after "lianlian" becomes the extra, so "lianlian42" splits into
                        // "" and "42" and "42" is sent. targetUserId must contain "lianlian"
                        // followed by more text, or index 1 is out of range.
                        intent.putExtra(
                                "service",
                                activity.targetUserId.split("lianlian")[1]);
                        activity.startActivity(intent);
                    }
                    activity.popupWindow.dismiss();
                    break;
                case R.id.refresh:
                    // 刷新
                    activity.popupWindow.dismiss();
                    // Without a conversation id the popup still closes, but nothing reloads.
                    if (activity.conversationId != null)
                        activity.loadConversation(activity.conversationId);
                    break;
                case R.id.issues:
                    // 提问排队
                    activity.popupWindow.dismiss();

                    Intent intent = new Intent(activity, IssuesActivity.class);
                    intent.putExtra(
                            "service_issues",
                            activity.targetUserId.split("lianlian")[1]);
                    activity.startActivity(intent);
                    break;
                // Any other id leaves the popup open.
                default:
                    break;
            }
        }
}
