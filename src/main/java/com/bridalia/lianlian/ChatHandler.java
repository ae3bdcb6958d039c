/*
 * Swaps the chat activity's voice icon to the volume drawable picked by each message's what value.
 */
package com.bridalia.lianlian;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {
	final ChatActivity activity;

	ChatHandler(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.voiceIcon
				.setImageDrawable(activity.volumeIcons[msg.what]);
	}
}
