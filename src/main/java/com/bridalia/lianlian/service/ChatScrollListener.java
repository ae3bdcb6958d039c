/*
 * Loads older chat history when the message list comes to rest at its top. It works on state held
 * by ChatServiceActivity: loading and autoScroll decide whether a fetch runs, chatType picks which
 * conversation call is made, and the adapter's first item supplies the value passed for the next
 * page of 20.
 */
package com.bridalia.lianlian.service;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.easemob.chat.EMMessage;

import java.util.List;

class ChatScrollListener implements OnScrollListener {
    private final ChatServiceActivity activity;

    ChatScrollListener(final ChatServiceActivity chatServiceActivity) {
        activity = chatServiceActivity;
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                // A page whose size is not 20, for example 7 messages, clears autoScroll, so later
                // stops at the top fetch nothing more.
                if (view.getFirstVisiblePosition() == 0 && !activity.loading && activity.autoScroll) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    List<EMMessage> extras;
                    try {
                        if (activity.chatType == 1) {
                            // The f() value of the adapter's first item is passed together with
                            // the page size 20.
                            extras = activity.conversation.a(activity.chatAdapter.getItem(0).f(), 20);
                        } else {
                            extras = activity.conversation.b(activity.chatAdapter.getItem(0).f(), 20);
                        }
                    } catch (Exception e1) {
                        // A failed fetch hides the progress bar and returns without touching
                        // autoScroll, so the next stop at the top tries again.
                        activity.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    try {                             
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                    if (extras.size() != 0) {
                        activity.chatAdapter.notifyDataSetChanged();
                        // After the adapter refresh, position extras.size() - 1 is selected; for a
                        // full page of 20 that is position 19.
                        activity.messageList.setSelection(extras.size() - 1);
                        if (extras.size() != 20)
                            activity.autoScroll = false;
                    } else
                        activity.autoScroll = false;

                    activity.progressBar.setVisibility(View.GONE);
                    activity.loading = false;
                }
                break;
        }
    }
}
