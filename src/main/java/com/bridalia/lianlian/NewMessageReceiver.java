/*
 * Handles an ordered new-message broadcast in LianLianMainActivity. Unless the open ChatActivity
 * shows that message's conversation, it consumes the broadcast, posts a notification, stores a
 * preview text and a "y" flag in UserManager, shows the unread badge and reloads the conversations
 * list.
 */
package com.bridalia.lianlian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.ba;
import com.easemob.chat.bd;
import com.easemob.chat.l;
import com.bridalia.common.data.user.UserManager;

class NewMessageReceiver extends BroadcastReceiver {
		final LianLianMainActivity activity;

        NewMessageReceiver(LianLianMainActivity activity) {
            this.activity = activity;
        }

        @Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("from");
			String msgId = intent.getStringExtra("msgid");
			EMMessage latestMessage = l.c().a(msgId);
			// pendingChatId is set even when the method returns early below.
			activity.pendingChatId = latestMessage.e();
			// the open chat screen handles messages of its own conversation
			if (ChatActivity.instance != null) {
				// Group messages are matched on e() and other messages on the sender. A group
				// message whose e() equals the open chat's getToUserId() returns without aborting,
				// so the broadcast goes on to ChatActivity.
				if (latestMessage.g() == ba.GroupChat) {
					if (latestMessage.e().equals(ChatActivity.instance.getToUserId()))
						return;
				} else {
					if (from.equals(ChatActivity.instance.getToUserId()))
						return;
				}
			}
			// 注销广播接收者，否则在ChatActivity中会收到这个广播
			abortBroadcast();

			activity.showNotification(latestMessage);

			// Text stores the body's a() as the preview, and voice and image store fixed labels.
			// Any other type leaves the stored preview unchanged, but the flag below is still set.
			if (latestMessage.a() == bd.TXT) {
				final TextMessageBody txtBody = (TextMessageBody) latestMessage.b();
				//更新listview最后一条显示消息
				UserManager.getInstance().saveLastMessage(activity.getApplicationContext(), latestMessage.e(),txtBody.a());
			} else if(latestMessage.a() == bd.VOICE){
				UserManager.getInstance().saveLastMessage(activity.getApplicationContext(), latestMessage.e(),"[语音]");
			} else if(latestMessage.a() == bd.IMAGE){
				UserManager.getInstance().saveLastMessage(activity.getApplicationContext(), latestMessage.e(),"[图片]");
			}
			UserManager.getInstance().setMessageFlag(activity.getApplicationContext(), latestMessage.e(),"y");
			// Assumes unreadBadge is already inflated when a message arrives.
			activity.unreadBadge.setVisibility(View.VISIBLE);

			if (activity.newsFragment != null) { // 如果首页不为null，则更新首页
				activity.newsFragment.reloadActiveList();
			}
		}
	}
