/*
 * Drives the countdown view's once-per-second loop. Each message refreshes the text, notifies the
 * tick listener and queues the next message. The loop ends when the view's running flag goes
 * false.
 */
package com.bridalia.common.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TickHandler extends Handler {
	TickHandler(CountDownChronometer chronometer) {
		this.chronometer = chronometer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (chronometer.running) {
			chronometer.updateText(SystemClock.elapsedRealtime());
			chronometer.dispatchTick();
			sendMessageDelayed(Message.obtain(this, 2), 1000L);
		}
	}

	final CountDownChronometer chronometer;
}
