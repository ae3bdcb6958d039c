/*
 * Passes a GIF decoder's redraw requests to one chat TextView, so each request invalidates that
 * view and its face spans are drawn again.
 */
package com.bridalia.adapter;

import android.widget.TextView;

import com.bridalia.common.gif.RedrawListener;

class FaceRedrawCallback implements RedrawListener {
	final MessageAdapter adapter;
	final TextView textView;

	FaceRedrawCallback(MessageAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	/**
	 * postInvalidate may be called off the UI thread, so redraw may arrive on any thread.
	 */
	@Override
	public void redraw() {
		this.textView.postInvalidate();
	}
}
