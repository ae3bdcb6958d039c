/*
 * Base type for the photo gesture detectors. create picks the subclass for the running API level
 * and sets the listener that subclasses call on drag and fling.
 */
package com.bridalia.common.photoview;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class TouchGestureDetector {
	OnPhotoGestureListener listener;

	// Picks the implementation supported by the running API level
	public static TouchGestureDetector create(Context context, OnPhotoGestureListener listener){
		TouchGestureDetector detector;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR){
			detector = new SingleTouchGestureDetector(context);
		}else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){
			detector = new MultiTouchGestureDetector(context);
		}else{
			detector = new ScaleGestureDetectorCompat(context);
		}
		// The listener is assigned only after construction, so it is still null inside subclass
		// constructors.
		detector.listener = listener;
		return detector;
	}

	public abstract boolean isScaleInProgress();
	public abstract boolean onTouchEvent(MotionEvent ev);

}
