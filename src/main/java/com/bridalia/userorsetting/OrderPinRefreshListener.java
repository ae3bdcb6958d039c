/*
 * Handles pull gestures on OrderPinActivity's list, and pull-down does nothing. Pull-up loads
 * nextPage and then increments it. For example, with nextPage 2 the request is for page 2 and the
 * next pull asks for page 3. Without a network it ends the refresh through the handler and shows a
 * toast instead.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.util.NetworkUtil;

class OrderPinRefreshListener implements com.bridalia.library.OnPullRefreshListener {

    final OrderPinActivity orderPinActivity;

    OrderPinRefreshListener(OrderPinActivity orderPinActivity) {
        this.orderPinActivity = orderPinActivity;
    }

    @Override
    public void onPullDownToRefresh(com.bridalia.library.PullRefreshView refreshView) {
    }

    @Override
    public void onPullUpToRefresh(final com.bridalia.library.PullRefreshView refreshView) {
        // 上拉加载更多评论数据
        if (!NetworkUtil.isNetworkAvailable(orderPinActivity)){
            // With no network, listView.onRefreshComplete() runs through the handler and nextPage is left
            // unchanged.
            orderPinActivity.handler.post(new OrderPinRefreshRunnable(this));
            orderPinActivity.showToast("请您检查网络");
            return;
        }else {
            orderPinActivity.loadPage(orderPinActivity.nextPage);
            orderPinActivity.nextPage++;
        }
    }
}
