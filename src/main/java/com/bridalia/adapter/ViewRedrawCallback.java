/*
 * Gives a GIF decoder a way to repaint its TextView: redraw posts an invalidate, which can be
 * called off the UI thread; the adapter is only stored.
 */
package com.bridalia.adapter;

import android.widget.TextView;

import com.bridalia.common.gif.RedrawListener;

class ViewRedrawCallback implements RedrawListener {
	final ChatRecordAdapter adapter;
	final TextView view;
	
	ViewRedrawCallback(ChatRecordAdapter adapter, TextView view) {
		this.adapter = adapter;
		this.view = view;
	}
	
	@Override
	public void redraw() {
		view.postInvalidate();
	}
}
