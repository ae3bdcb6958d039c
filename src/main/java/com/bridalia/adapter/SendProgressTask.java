/*
 * Timer task that posts a ProgressUpdateRunnable to the UI thread on each run, since Timer threads
 * may not touch views. It keeps the timer so that runnable can cancel it.
 */
package com.bridalia.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class SendProgressTask extends TimerTask {
	final MessageAdapter adapter;
	final ChatItemHolder holder;
	final EMMessage message;
	final Timer timer;

	SendProgressTask(MessageAdapter adapter, ChatItemHolder holder,
			EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		this.adapter.activity.runOnUiThread(new ProgressUpdateRunnable(this));
	}
}
