/*
 * Click handler for a video message that opens ChatVideoActivity with the body's local path,
 * secret and remote path.
 */
package com.bridalia.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.bridalia.lianlian.ChatVideoActivity;

class VideoClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	final EMMessage message;

	VideoClickListener(MessageAdapter adapter, EMMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		VideoMessageBody videoBody = (VideoMessageBody) message.b();
		System.err.println("video view is on click");
		Intent intent = new Intent(adapter.activity, ChatVideoActivity.class);
		intent.putExtra("localpath", videoBody.a());
		intent.putExtra("secret", videoBody.c());
		intent.putExtra("remotepath", videoBody.b());
		// This runs only for a message whose b is RECEIVE, whose h is false and whose g() is not
		// GroupChat. It sets h first, so later clicks skip it, then calls e on l.c() with d() and
		// f().
		if (message != null && message.b == com.easemob.chat.bb.RECEIVE
				&& !message.h
				&& message.g() != com.easemob.chat.ba.GroupChat) {
			message.h = true;
			try {
				com.easemob.chat.l.c().e(message.d(), message.f());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		adapter.activity.startActivity(intent);

	}
}
