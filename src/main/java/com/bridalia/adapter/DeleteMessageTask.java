/*
 * Runs l.c().d on the owner's message on a background thread, then notifies the owner's adapter
 * from onPostExecute on the UI thread so the list redraws after the call returns.
 */
package com.bridalia.adapter;

import android.os.AsyncTask;

import com.easemob.chat.l;

class DeleteMessageTask extends AsyncTask<Void, Void, Void> {
	final VoicePlayer owner;
	
	DeleteMessageTask(VoicePlayer player) {
		this.owner = player;
	}
	
	@Override
	protected Void doInBackground(Void... unused) {
		l.c().d(owner.message);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		owner.adapter.notifyDataSetChanged();
	}
}
