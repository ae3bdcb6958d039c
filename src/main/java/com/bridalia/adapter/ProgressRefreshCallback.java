package com.bridalia.adapter;

import android.widget.TextView;

import com.bridalia.common.util.RedrawListener;

class ProgressRefreshCallback implements RedrawListener {
	final MessageAdapter adapter;
	final TextView textView;

	ProgressRefreshCallback(MessageAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	/**
	 * postInvalidate may be called off the UI thread, so onRedraw may arrive on any thread.
	 */
	@Override
	public void onRedraw() {
		this.textView.postInvalidate();
	}
}
