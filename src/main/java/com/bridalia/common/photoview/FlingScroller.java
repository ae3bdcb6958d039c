/*
 * fling sets the start, velocity and bounds. Each frame, computeScrollOffset advances the scroll
 * and getCurrX/getCurrY give the new position, until it returns false or forceFinished stops it.
 * getScroller always builds a ScrollerFling.
 */
package com.bridalia.common.photoview;

import android.content.Context;

/**
 * The scroller a fling of the photo runs on. getScroller gives the one this platform has.
 */
public abstract class FlingScroller {

	public static FlingScroller getScroller(Context context) {
		return new ScrollerFling(context);
	}

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX,
			int maxX, int minY, int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean computeScrollOffset();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
