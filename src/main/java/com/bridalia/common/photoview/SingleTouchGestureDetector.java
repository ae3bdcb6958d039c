/*
 * Turns one pointer's touch stream into drag and fling callbacks on the listener that
 * TouchGestureDetector.create sets. Down records the start point and opens a VelocityTracker. A
 * move becomes a drag only once the pointer has travelled the system touch slop; after that, each
 * move reports its delta from the last reported point. Up after a drag reports a fling if either
 * velocity axis reaches the system minimum. Subclasses override getActiveX/getActiveY to choose
 * which pointer is read.
 */
package com.bridalia.common.photoview;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class SingleTouchGestureDetector extends TouchGestureDetector {
	final float minFlingVelocity;
	final float touchSlop;
	private VelocityTracker velocityTracker;
	private boolean dragging;

	/**
	 * Last reported point; package-visible so the multi-touch subclass can reset it when the
	 * tracked pointer changes.
	 */
	float lastX;
	float lastY;

	public SingleTouchGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean isScaleInProgress() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x;
		float y;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);

			lastX = getActiveX(ev);
			lastY = getActiveY(ev);
			dragging = false;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			x = getActiveX(ev);
			y = getActiveY(ev);
			final float dx = x - lastX;
			final float dy = y - lastY;

			if (!dragging) {
				// lastX/lastY stay at the down point until dragging starts, so slop is measured
				// from there. Example: an offset of 3,4 pixels is 5 pixels and starts a drag when
				// slop is 5 or less.
				dragging = FloatMath.sqrt(dx * dx + dy * dy) >= touchSlop;
			}

			if (dragging) {
				listener.onDrag(dx, dy);
				lastX = x;
				lastY = y;
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				}
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			// Cancel drops the tracker without reporting a fling.
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (dragging) {
				if (null != velocityTracker) {
					lastX = getActiveX(ev);
					lastY = getActiveY(ev);

					// Compute velocity in pixels per second
					velocityTracker.addMovement(ev);
					velocityTracker.computeCurrentVelocity(1000);

					final float vX = velocityTracker.getXVelocity();
					final float vY = velocityTracker.getYVelocity();

					// If the velocity reaches minVelocity, perform a fling
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
						listener.onFling(lastX, lastY, -vX, -vY);
					}
				}
			}

			// Recycle Velocity Tracker
			if (null != velocityTracker) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		}

		return true;
	}

	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

}
