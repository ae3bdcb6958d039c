/*
 * Handles a broadcast carrying msgid and from. It takes an am from l.c().b(from) and, when both
 * that and its message for msgid are non-null, sets the message's i field. It then refreshes
 * ChatActivity's messageAdapter.
 */
package com.bridalia.lianlian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.am;
import com.easemob.chat.l;

class DeliveryAckReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    DeliveryAckReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onReceive(Context context, Intent intent) {
            // Aborted so lower-priority receivers skip it. The list refreshes even when nothing is
            // found.
            abortBroadcast();

            // A missing extra reads as null.
            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");

            am conversation = l.c().b(from);
            if (conversation != null) {
                EMMessage msg = conversation.a(msgid);

                if (msg != null) {
                    // Only a message found in this conversation gets i set.
                    msg.i = true;
                }
            }

            activity.messageAdapter.refresh();

        }
}
