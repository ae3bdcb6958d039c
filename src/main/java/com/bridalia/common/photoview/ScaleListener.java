/*
 * Bridges the platform pinch detector to the photo listener: each valid onScale step forwards its
 * factor and focus through the owner's listener field.
 */
package com.bridalia.common.photoview;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step of the platform's ScaleGestureDetector on to the photo gesture listener
 * of its ScaleGestureDetectorCompat.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	private final ScaleGestureDetectorCompat owner;

	ScaleListener(ScaleGestureDetectorCompat owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		// A factor that is not a number or infinite (a zero span) is dropped.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
			return false;
		owner.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
		// Returning true marks the step as used, so the next factor is measured from this span.
		// After a false, the detector keeps accumulating from the last used step.
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Accepting every begin lets any pinch proceed.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
