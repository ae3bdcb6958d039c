/*
 * Long-press handler for a video message. It opens ContextMenuActivity for a result with request
 * code 3 and passes the row position and the ordinal of VIDEO as type.
 */
package com.bridalia.adapter;

import android.content.Intent;
import android.view.View;

import com.bridalia.userorsetting.ContextMenuActivity;

class VideoLongClickListener implements View.OnLongClickListener {
	final MessageAdapter adapter;
	final int position;

	VideoLongClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		Intent intent = new Intent(adapter.activity,
				ContextMenuActivity.class).putExtra(
								"position", this.position)
						.putExtra("type", com.easemob.chat.bd.VIDEO.ordinal());
		adapter.activity.startActivityForResult(intent, 3);
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
}
