/*
 * Bound to one ChatActivity. onReceive takes the message for the broadcast's msgid through
 * l.c().a. It stores a preview and the "y" flag in UserManager under message.e(), refreshes
 * activity.messageAdapter and scrolls messageList to its last row. It calls showNotification only
 * when the chosen username differs from activity.toUserId.
 */
package com.bridalia.lianlian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.ba;
import com.easemob.chat.bd;
import com.bridalia.common.data.user.UserManager;

/**
 * 接收新消息广播
 */
class ChatMessageReceiver extends BroadcastReceiver {
    private ChatActivity activity;

    ChatMessageReceiver(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    /**
     * Handles new-message broadcasts while the chat screen is open.
     */
    public void onReceive(Context context, Intent intent) {
        // Aborting keeps this ordered broadcast from reaching lower-priority receivers.
        abortBroadcast();
        String from = intent.getStringExtra("from");
        String msgId = intent.getStringExtra("msgid");
        EMMessage message = com.easemob.chat.l.c().a(msgId);
        message.b("avater", null);
        String username = null;

        // For group chats message.e() is compared with toUserId. Otherwise the intent's sender is
        // compared.
        if (message.g() == ba.GroupChat) {
            username = message.e();
        } else {
            username = from;
        }

        // Types other than text, voice and image save no preview but still get the new-message
        // flag.
        if (message.a() == bd.TXT) {
            TextMessageBody body = (TextMessageBody) message.b();
            UserManager.getInstance().saveLastMessage(activity.getApplicationContext(), message.e(), body.a());
        } else if (message.a() == bd.VOICE) {
            // Voice and image messages store fixed placeholders instead of content.
            UserManager.getInstance().saveLastMessage(activity.getApplicationContext(), message.e(), "[语音]");
        } else if (message.a() == bd.IMAGE) {
            UserManager.getInstance().saveLastMessage(activity.getApplicationContext(), message.e(), "[图片]");
        }

        // The flag is set for every message type, including those with no preview.
        UserManager.getInstance().setMessageFlag(activity.getApplicationContext(), message.e(), "y");
        // The refresh comes first, so getCount below already includes the new row.
        activity.messageAdapter.refresh();
        // Jumps to the last row after the refresh.
        activity.messageList.setSelection(activity.messageList.getCount() - 1);

        // A notification is shown only when the message's conversation differs from toUserId.
        if (!username.equals(activity.toUserId)) {
            activity.showNotification(message);
        }
    }
}
