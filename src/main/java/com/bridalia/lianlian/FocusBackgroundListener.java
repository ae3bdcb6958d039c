/*
 * Swaps the input bar's background between its active and normal drawables as the watched view
 * gains or loses focus. Only inputContainer is changed.
 */
package com.bridalia.lianlian;

import android.view.View;

class FocusBackgroundListener implements View.OnFocusChangeListener {
    private ChatActivity activity;

    FocusBackgroundListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.inputContainer.setBackgroundResource(R.drawable.input_bar_bg_active);
        } else {
            activity.inputContainer.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }
    }
}
