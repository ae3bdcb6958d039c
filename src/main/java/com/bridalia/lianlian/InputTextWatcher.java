/*
 * Switches two ChatActivity views on every text change; the other two callbacks do nothing.
 */
package com.bridalia.lianlian;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows sendContainer, whose click sends the text, only while the input has text; btn_send shows
 * while it is empty, as in setModeKeyboard.
 */
class InputTextWatcher implements TextWatcher {
	final ChatActivity activity;

	InputTextWatcher(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on each edit. Deleting the last character makes s empty, so sendButton shows again
		// and sendContainer hides.
		if (TextUtils.isEmpty(s)) {
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.sendContainer.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.GONE);
			activity.sendContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
