/*
 * Broadcast receiver that finds the message named by the msgid extra, in the conversation that
 * l.c().b returns for the from extra. It sets that message's field i to true and refreshes the
 * chat adapter.
 */
package com.bridalia.lianlian.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.am;
import com.easemob.chat.l;

class MessageDeliveredReceiver extends BroadcastReceiver {
    private final ChatServiceActivity activity;

    MessageDeliveredReceiver(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // abortBroadcast keeps lower-priority receivers of this ordered broadcast from getting it.
        abortBroadcast();

        final String messageId = intent.getStringExtra("msgid");
        final String sender = intent.getStringExtra("from");
        final am conversation = l.c().b(sender);
        if (conversation != null) {
            final EMMessage message = conversation.a(messageId);
            if (message != null) {
                message.i = true;
            }
        }

        // Runs even when no conversation or message was found.
        activity.chatAdapter.notifyDataSetChanged();
    }
}
