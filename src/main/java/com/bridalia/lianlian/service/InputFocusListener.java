/*
 * Focus handler for the chat input that gives the input bar the active drawable while the input
 * has focus and the normal drawable otherwise.
 */
package com.bridalia.lianlian.service;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.bridalia.lianlian.R;

class InputFocusListener implements OnFocusChangeListener {

    private final ChatServiceActivity activity;

    InputFocusListener(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // ToolbarSwitchClickListener also sets the active drawable directly, so the bar can look
        // active until the next focus change resets it here.
        if (hasFocus) {
            activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        } else {
            activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }
    }
}
