/*
 * Adds pinch-scale detection on top of multi-pointer dragging. Every touch event goes first to a
 * platform ScaleGestureDetector, whose callbacks go to a ScaleListener built with this detector.
 * The same event then goes to the parent's drag and fling handling. isScaleInProgress reports the
 * platform detector's state.
 */
package com.bridalia.common.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleGestureDetectorCompat extends MultiTouchGestureDetector {
	private final ScaleGestureDetector scaleDetector;
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

	public ScaleGestureDetectorCompat(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isScaleInProgress() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

}
