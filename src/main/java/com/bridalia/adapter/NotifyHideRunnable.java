/*
 * UI-thread step that hides a row's progress bar and then refreshes the whole list, so rows redraw
 * with the message's current state.
 */
package com.bridalia.adapter;

import android.view.View;

class NotifyHideRunnable implements Runnable {
	final SendCallback callback;

	NotifyHideRunnable(SendCallback callback) {
		this.callback = callback;
	}

	public void run() {
		this.callback.holder.progressBar.setVisibility(View.INVISIBLE);
		this.callback.adapter.notifyDataSetChanged();
	}
}
