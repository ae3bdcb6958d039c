/*
 * Click handler that gives the input bar its active background and collapses the more layout, more
 * panel, emotion panel and toolbar, showing the more button and hiding the keyboard button.
 */
package com.bridalia.lianlian.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.lianlian.R;

class ToolbarSwitchClickListener implements OnClickListener {
    private final ChatServiceActivity activity;

    ToolbarSwitchClickListener(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void onClick(final View v) {
        // Sets the active background without moving focus to the input; InputFocusListener resets
        // it on the next focus change.
        activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.morePanelLayout.setVisibility(View.GONE);
        activity.morePanel.setVisibility(View.GONE);
        activity.moreButton.setVisibility(View.VISIBLE);
        activity.keyboardButton.setVisibility(View.INVISIBLE);
        activity.emotionPanel.setVisibility(View.GONE);
        activity.toolbarLayout.setVisibility(View.GONE);
    }
}
