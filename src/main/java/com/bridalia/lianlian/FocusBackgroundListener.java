package com.bridalia.lianlian;

import android.view.View;

class FocusBackgroundListener implements View.OnFocusChangeListener {
    private ChatActivity activity;

    FocusBackgroundListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    /**
     * Switches the input container between two backgrounds as the input gains or loses focus.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.inputContainer.setBackgroundResource(2130837601);
        } else {
            activity.inputContainer.setBackgroundResource(2130837602);
        }
    }
}
