/*
 * Adapts the platform Scroller to FlingScroller so fling animation can be driven through one type.
 * Each method forwards directly. fling drops overX and overY because Scroller.fling takes no
 * overscroll distances.
 */
package com.bridalia.common.photoview;

import android.content.Context;
import android.widget.Scroller;

class ScrollerFling extends FlingScroller {
	private Scroller scroller;
	
	public ScrollerFling(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}

}
