/*
 * A touch on the message area hides the keyboard and collapses the more, emoji and bottom panels,
 * and resets the more buttons so that only the show button is visible.
 */
package com.bridalia.lianlian;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    private ChatActivity activity;

    ChatTouchListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        activity.moreLayout.setVisibility(View.GONE);
        activity.showMoreButton.setVisibility(View.VISIBLE);
        activity.hideMoreButton.setVisibility(View.INVISIBLE);
        activity.emotionLayout.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the touched view still handles the
        // event.
        return false;
    }
}
