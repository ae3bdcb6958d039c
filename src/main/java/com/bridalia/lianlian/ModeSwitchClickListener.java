/*
 * A click marks the input bar active and collapses the more, emoji and bottom panels, leaving only
 * the show-more button visible. Unlike ChatTouchListener, it leaves the keyboard alone.
 */
package com.bridalia.lianlian;

import android.view.View;

class ModeSwitchClickListener implements View.OnClickListener {
    private ChatActivity activity;

    ModeSwitchClickListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public void onClick(View view) {
        activity.inputContainer.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.moreLayout.setVisibility(View.GONE);
        activity.showMoreButton.setVisibility(View.VISIBLE);
        activity.hideMoreButton.setVisibility(View.INVISIBLE);
        activity.emotionLayout.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.GONE);
    }
}
