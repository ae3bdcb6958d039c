package com.bridalia.userorsetting;

/**
 * Calls listView.onRefreshComplete() on OrderPinActivity when run through its handler.
 */
class OrderPinRefreshRunnable implements Runnable {

    final OrderPinRefreshListener parent;

    OrderPinRefreshRunnable(OrderPinRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.orderPinActivity.listView.onRefreshComplete();
    }
}
