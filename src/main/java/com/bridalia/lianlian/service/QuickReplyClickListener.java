/*
 * Click handler that replaces the chat input text with the Quickly_reply string, which it reads
 * through getResources().getString rather than passing as a resource id.
 */
package com.bridalia.lianlian.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.lianlian.R;

class QuickReplyClickListener implements OnClickListener {
    private final ChatServiceActivity activity;

    QuickReplyClickListener(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.inputEditText.setText(activity.getResources().getString(R.string.Quickly_reply));
    }
}
