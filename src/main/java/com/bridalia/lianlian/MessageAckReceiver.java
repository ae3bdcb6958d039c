/*
 * Handles an ordered broadcast for a message id and a sender. It looks up that message in the
 * sender's conversation through l.c(), sets its h to true and refreshes ChatActivity's message
 * list.
 */
package com.bridalia.lianlian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.am;
import com.easemob.chat.l;

class MessageAckReceiver extends BroadcastReceiver {
        final ChatActivity activity;

        MessageAckReceiver(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
		public void onReceive(Context context, Intent intent) {
            // Aborting keeps lower-priority receivers of the ordered broadcast from getting it.
            abortBroadcast();

            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");

            am conversation = l.c().b(from);
            if (conversation != null) {
                EMMessage msg = conversation.a(msgid);

                if (msg != null) {
                    msg.h = true;
                }
            }

            // The refresh runs even when the conversation or the message is not found.
            activity.messageAdapter.refresh();
        }
	}
