/*
 * Click handler that asks, through AlertDialogActivity, whether to resend the message at a given
 * position. The text, title and cancel flag are the same for each type. Only the request code
 * changes, so the activity's result handler can tell which kind of message the position refers to.
 */
package com.bridalia.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.bridalia.userorsetting.AlertDialogActivity;

class MessageAlertClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	final int position;
	final EMMessage message;

	MessageAlertClickListener(MessageAdapter adapter, int position,
			EMMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, AlertDialogActivity.class);
		intent.putExtra("msg", this.adapter.activity.getString(
				R.string.resend_message));
		intent.putExtra("title", this.adapter.activity.getString(
				R.string.prompt));
		intent.putExtra("cancel", true);
		intent.putExtra("position", this.position);
		// The codes are text 5, voice 6, image 7, location 8, file 10 and video 14; any other type
		// starts nothing.
		if (message.a() == com.easemob.chat.bd.TXT)
			adapter.activity.startActivityForResult(intent, 5);
		if (message.a() == com.easemob.chat.bd.VOICE)
			adapter.activity.startActivityForResult(intent, 6);
		if (message.a() == com.easemob.chat.bd.IMAGE)
			adapter.activity.startActivityForResult(intent, 7);
		if (message.a() == com.easemob.chat.bd.LOCATION)
			adapter.activity.startActivityForResult(intent, 8);
		if (message.a() == com.easemob.chat.bd.FILE)
			adapter.activity.startActivityForResult(intent, 10);
		if (message.a() == com.easemob.chat.bd.VIDEO){
			adapter.activity.startActivityForResult(intent, 14);
		}
	}
}
