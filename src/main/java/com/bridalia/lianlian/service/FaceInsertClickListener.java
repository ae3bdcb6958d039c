/*
 * Click handler that replaces whatever is in the chat input with the emotion_tip string resource.
 */
package com.bridalia.lianlian.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.lianlian.R;

class FaceInsertClickListener implements OnClickListener {
    private final ChatServiceActivity activity;

    FaceInsertClickListener(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.inputEditText.setText(R.string.emotion_tip);
    }
}
