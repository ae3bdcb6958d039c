/*
 * Broadcast receiver that takes the message for the msgid extra from l.c().a, refreshes the chat
 * list and scrolls it to the last row. It then hands the message to ChatServiceActivity.addMessage
 * when its sender differs from the chat's userId.
 */
package com.bridalia.lianlian.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ba;
import com.easemob.chat.l;

class NewMessageReceiver extends BroadcastReceiver {
    private final ChatServiceActivity activity;

    NewMessageReceiver(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        abortBroadcast();

        final String messageSender = intent.getStringExtra("from");
        final String messageId = intent.getStringExtra("msgid");

        final EMMessage message = l.c().a(messageId);
        String sender;
        // For ba.GroupChat the sender is the message's e() value; otherwise it is the from extra.
        if (message.g() == ba.GroupChat) {
            sender = message.e();
        } else {
            sender = messageSender;
        }
        activity.chatAdapter.refresh();
        activity.messageList.setSelection(activity.messageList.getCount() - 1);
        if (!sender.equals(activity.userId)) {
            activity.addMessage(message);
        }
    }
}
