/*
 * Chat send callback that moves its work to the UI thread: a(int, String) hides the row's progress
 * bar, and a() also refreshes the list.
 */
package com.bridalia.adapter;

class SendCallback implements com.easemob.a_2{
	final MessageAdapter adapter;
	final ChatItemHolder holder;

	SendCallback(MessageAdapter adapter, ChatItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void b(int i, String s) {
	}

	@Override
	public void a(int i, String s) {
		this.adapter.activity.runOnUiThread(new HideViewRunnable(this));
	}

	@Override
	public void a() {
		this.adapter.activity.runOnUiThread(new NotifyHideRunnable(this));
	}
}
