/*
 * Two callbacks a PullRefreshView calls once per pull, one for the top and one for the bottom.
 * Each is passed the view itself so the listener can later end the refresh on it.
 */
package com.bridalia.library;

/**
 * Told when the user pulls a PullRefreshView far enough. The view stays in its refreshing state
 * until onRefreshComplete is called on it.
 */
public interface OnPullRefreshListener {
	void onPullDownToRefresh(PullRefreshView refreshView);

	void onPullUpToRefresh(PullRefreshView refreshView);
}
