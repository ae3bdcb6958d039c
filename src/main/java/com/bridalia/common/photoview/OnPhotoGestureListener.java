/*
 * Receives drag deltas, fling start points with velocities, and scale factors with their focus
 * point from the gesture detectors.
 */
package com.bridalia.common.photoview;

public interface OnPhotoGestureListener {
	public void onDrag(float dx, float dy);
	public void onFling(float startX, float startY, float velocityX, float velocityY);
	public void onScale(float scaleFactor, float focusX, float focusY);
}
