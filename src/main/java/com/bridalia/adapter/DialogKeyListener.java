/*
 * Key listener for RateListAdapter's loading dialog.
 */
package com.bridalia.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final RateListAdapter adapter;

	DialogKeyListener(RateListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Any key event, including each key-up, cancels the dialog; returning false leaves the
		// event to normal handling.
		dialog.cancel();
		return false;
	}
}
