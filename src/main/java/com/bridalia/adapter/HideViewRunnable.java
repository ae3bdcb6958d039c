/*
 * UI-thread step that hides a row's progress bar; SendCallback posts it from a(int, String).
 */
package com.bridalia.adapter;

import android.view.View;

class HideViewRunnable implements Runnable {
	final SendCallback callback;

	HideViewRunnable(SendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// INVISIBLE keeps the bar's space in the layout.
		this.callback.holder.progressBar.setVisibility(View.INVISIBLE);
	}
}
