/*
 * Reacts to a broadcast that carries an EMMessage under "message". When its CmdMessageBody's a
 * equals "stop", it tells the user the conversation has ended and shuts down the ChatActivity's
 * input. Any other value leaves the screen unchanged.
 */
package com.bridalia.lianlian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.bridalia.common.data.user.UserManager;

class ChatStopReceiver extends BroadcastReceiver {
        final ChatActivity activity;

        ChatStopReceiver(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
		public void onReceive(Context context, Intent intent) {

            // service停止当前会话
            String msgid = intent.getStringExtra("msgid");
            EMMessage message = intent.getParcelableExtra("message");
            // The cast requires the message to carry a CmdMessageBody.
            CmdMessageBody body = (CmdMessageBody) message.b();
            if ("stop".equals(body.a)) {
                Toast.makeText(activity, "当前会话已经结束", Toast.LENGTH_LONG).show();
                // The bottom bar, both more buttons and the more layout are all hidden before the
                // keyboard closes and the more popup opens.
                activity.bottomBar.setVisibility(View.GONE);
                activity.showMoreButton.setVisibility(View.GONE);
                activity.hideMoreButton.setVisibility(View.GONE);
                activity.moreLayout.setVisibility(View.GONE);
                activity.hideKeyboard();
                activity.showMorePopup();
                activity.isGroupMuted = true;
                UserManager.getInstance().setMessageFlag(activity.getApplicationContext(), activity.toUserId, "n");

            }
        }
    }
