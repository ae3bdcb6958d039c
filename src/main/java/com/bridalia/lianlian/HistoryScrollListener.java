/*
 * Pages chat history into the message list when scrolling stops at the top. It reads and writes
 * ChatActivity state directly: isLoading and autoScroll gate each load, and the first adapter
 * message anchors the query. A batch shorter than 20 turns autoScroll off, so later scrolls stop
 * loading.
 */
package com.bridalia.lianlian;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    private ChatActivity activity;

    HistoryScrollListener(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        List list;

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // 滚动到顶部时加载更早的消息
                if ((view.getFirstVisiblePosition() != 0) || (activity.isLoading) || (!activity.autoScroll)) {
                    return;
                }

                activity.progressBar.setVisibility(View.VISIBLE);

                try {
                    if (activity.chatType == 1) {
                        // Private chats (chatType 1) use a and all others use b. Both get the f()
                        // value of the first adapter message and a count of 20.
                        list = activity.conversation.a(activity.messageAdapter.getMessage(0).f(), 20);
                    } else {
                        list = activity.conversation.b(activity.messageAdapter.getMessage(0).f(), 20);
                    }
                } catch (Exception ex) {
                    // On failure only the spinner is hidden, so the next idle scroll at the top
                    // tries again.
                    activity.progressBar.setVisibility(View.GONE);
                    break;
                }

                try {
                    Thread.sleep(300L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                if (list.size() != 0) {
                    activity.messageAdapter.refresh();
                    // For a full batch of 20 this selects position 19.
                    activity.messageList.setSelection(list.size() - 1);

                    // A batch shorter than 20, such as 7, is treated as the end: autoScroll goes
                    // false and later top scrolls load nothing. An empty batch does the same.
                    if (list.size() != 20) {
                        activity.autoScroll = false;
                    }
                } else {
                    activity.autoScroll = false;
                }

                activity.progressBar.setVisibility(View.GONE);
                activity.isLoading = false;
                break;
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
}
