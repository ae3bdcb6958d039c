/*
 * Tracks each gesture from ACTION_DOWN and measures each move's vertical distance from the down
 * point. Once that distance passes pullDistance toward an end the subclass reports as reached,
 * startRefresh shows that end's loading row and calls the listener. The refreshing flag then
 * blocks every pull until onRefreshComplete clears it, and clearing tracking limits each gesture
 * to one start. Subclasses supply the edge tests and the showing of rows.
 */
package com.bridalia.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Base of the pull-to-refresh views. It watches every touch that passes through it, without
 * taking any: a drag of a few touch slops down while the content is at its top, or up while it is
 * at its bottom, starts a refresh when the mode allows that end. The view then shows its loading
 * row and tells the listener once, until onRefreshComplete.
 */
public abstract class PullRefreshView extends LinearLayout {
	private PullMode mode = PullMode.PULL_FROM_START;
	private OnPullRefreshListener listener;
	private boolean refreshing;
	private boolean tracking;
	private float downY;
	/**
	 * Three touch slops in pixels; with a slop of 8 px, a drag must go past 24 px.
	 */
	private final int pullDistance;

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public void setMode(PullMode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnPullRefreshListener listener) {
		this.listener = listener;
	}

	/** Ends the refresh the last pull started: the loading row goes and pulls count again. */
	public void onRefreshComplete() {
		refreshing = false;
		// Both rows are hidden because the view does not remember which end started the refresh.
		showRefreshing(true, false);
		showRefreshing(false, false);
	}

	/** Whether the content is scrolled to its very top. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the content is scrolled to its very bottom. */
	protected abstract boolean isReadyForPullEnd();

	/** Shows or hides the loading row at the start (top) or the end (bottom). */
	protected abstract void showRefreshing(boolean atStart, boolean show);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			tracking = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// With no listener set, no refresh starts, so startRefresh never calls a null
			// listener.
			if (tracking && !refreshing && listener != null) {
				float dy = ev.getY() - downY;
				// dy is positive when the finger moved down. For example, a down at y=100 and a
				// move to y=130 give dy=30, which starts a top refresh if it exceeds pullDistance,
				// the mode allows the start and the content is at its top.
				if (dy > pullDistance && mode.allowsStart() && isReadyForPullStart()) {
					startRefresh(true);
				} else if (-dy > pullDistance && mode.allowsEnd() && isReadyForPullEnd()) {
					startRefresh(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			break;
		}
		// Every event still goes on to the children, so the content scrolls normally while a pull
		// is being measured.
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh(boolean atStart) {
		refreshing = true;
		// Clearing tracking keeps the rest of this gesture from starting a second refresh.
		tracking = false;
		showRefreshing(atStart, true);
		if (atStart) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
	}
}
