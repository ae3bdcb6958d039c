/*
 * Makes the single-pointer drag detector follow one chosen pointer during multi-touch.
 * onTouchEvent first updates which pointer is tracked and then hands the event to the parent. The
 * parent reads coordinates through getActiveX/getActiveY, so it sees the pointer this class picked
 * rather than whatever is at index 0.
 */
package com.bridalia.common.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
class MultiTouchGestureDetector extends SingleTouchGestureDetector {
	
	/**
	 * -1 means no pointer is tracked; it is set on down and reset on up and cancel.
	 */
	private int activePointerId = -1;
	private int activePointerIndex = 0;

	public MultiTouchGestureDetector(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = -1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT; 
			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// If the tracked pointer lifts, tracking moves to another pointer: index 0 hands
				// over to index 1, and any other index hands over to 0. lastX/lastY are reset to
				// that pointer so the next move delta doesn't jump.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = ev.getPointerId(newPointerIndex);
				lastX = ev.getX(newPointerIndex);
				lastY = ev.getY(newPointerIndex);
			}
			break;
		}

		activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
		return super.onTouchEvent(ev);
	}

	@Override
	float getActiveX(MotionEvent ev) {
		// If reading by the stored index throws, the primary pointer's coordinate is used instead.
		try{
			return ev.getX(activePointerIndex);
		}catch(Exception e){
			return ev.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent ev) {
		try{
			return ev.getY(activePointerIndex);
		}catch(Exception e){
			return ev.getY();
		}
	}

}
