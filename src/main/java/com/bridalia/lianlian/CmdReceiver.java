/*
 * Handles command-message broadcasts for the main activity by reading the text of the command
 * body. A body containing "start-" gives the conversation id after that marker. It then shows a
 * toast, loads the conversation and, if the ring player exists, rings and vibrates. A body equal
 * to "cancel" hides the quick-match fragment's top area.
 */
package com.bridalia.lianlian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;

class CmdReceiver extends BroadcastReceiver {

	final LianLianMainActivity activity;

	CmdReceiver(LianLianMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getStringExtra("msgid");
		EMMessage message = intent.getParcelableExtra("message");
		CmdMessageBody cmdBody = (CmdMessageBody) message.b();
		String content = cmdBody.a;
		String conversationId = null;

		if (content != null) {
			if (content.contains("start-")) {
				// For the content "start-42" the split gives ["", "42"], so the id is "42".
				conversationId = content.split("start-")[1];
				activity.showToast("已经有恋人抢单了哦~");
				activity.loadConversation(conversationId);

				if (activity.ringPlayer != null) {
					activity.ringPlayer.start();
					// With repeat -1 the vibrator runs this pattern once: wait 400 ms, vibrate 400
					// ms, wait 400 ms, vibrate 400 ms.
					long[] pattern = { 400, 400, 400, 400 };
					if (activity.vibrator != null) {
						activity.vibrator.vibrate(pattern, -1);
					}
					activity.ringPlayer.setOnCompletionListener(new PlayerCompletionListener(
							CmdReceiver.this));
					activity.ringPlayer
							.setOnErrorListener(new PlayerErrorListener(CmdReceiver.this));
				}
			} else if ("cancel".equals(content)) {
				if (activity.twoYuanFragment != null) {
					activity.showToast("暂时没有恋人抢到哦~");
					activity.twoYuanFragment.relativeTop.setVisibility(View.GONE);
				}
			}
		}
	}

}
