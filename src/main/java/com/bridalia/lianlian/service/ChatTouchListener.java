/*
 * Touch handler for the chat area that collapses the input panels: it hides the more layout,
 * emotion panel and toolbar, shows the more button and hides the keyboard button.
 */
package com.bridalia.lianlian.service;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ChatTouchListener implements OnTouchListener {
    private final ChatServiceActivity activity;

    ChatTouchListener(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        activity.hidePanels();
        activity.morePanelLayout.setVisibility(View.GONE);
        activity.moreButton.setVisibility(View.VISIBLE);
        activity.keyboardButton.setVisibility(View.INVISIBLE);
        activity.emotionPanel.setVisibility(View.GONE);
        activity.toolbarLayout.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view's own touch handling, such as
        // scrolling, still runs.
        return false;
    }
}
