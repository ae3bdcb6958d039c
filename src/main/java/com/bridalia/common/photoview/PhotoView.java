/*
 * Touch events go to a TouchGestureDetector, which calls back onDrag, onScale and onFling. Each
 * change is posted onto userMatrix. applyMatrix then shifts userMatrix so the image covers or
 * centres in the view, composes baseMatrix and userMatrix into drawMatrix and hands that to
 * ImageView. baseMatrix is rebuilt whenever the image or the view size changes, which also drops
 * the zoom and stops any fling. A fling is a FlingRunnable that reposts itself each animation
 * frame and moves userMatrix by the scroller's step.
 */
package com.bridalia.common.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView for looking at one picture: it starts fitted in the view and centred, and can be
 * pinched between 1x and 3x, dragged and flung while it is larger than the view. It never leaves a
 * gap at an edge it could cover. A new image starts fitted again.
 */
public class PhotoView extends ImageView implements OnPhotoGestureListener {
	/**
	 * Upper bound of userMatrix's scale; the lower bound, 1, is the fitted size.
	 */
	private static final float MAX_SCALE = 3f;

	/** Fits the image in the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and pan on top of baseMatrix. */
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Reused for every getDisplayRect result, so a caller must read it before the next call
	 * overwrites it.
	 */
	private final RectF displayRect = new RectF();
	private final float[] values = new float[9];
	private final TouchGestureDetector gestureDetector;
	/**
	 * The fling now running, or null; a FlingRunnable stops once it is no longer this field.
	 */
	private FlingRunnable flingRunnable;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With the MATRIX scale type, ImageView draws with setImageMatrix, which all zooming and
		// panning rely on.
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = TouchGestureDetector.create(context, this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit depends on the view's size. Before the first layout the width is 0 and
		// baseMatrix stays identity until this runs.
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null)
			return super.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A new touch keeps the parent from intercepting the gesture, and it stops a running
			// fling so the finger takes over.
			getParent().requestDisallowInterceptTouchEvent(true);
			cancelFling();
		}
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onDrag(float dx, float dy) {
		// During a pinch, drag steps are dropped, so the image moves only by scaling about the
		// focus.
		if (gestureDetector.isScaleInProgress())
			return;
		userMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		userMatrix.getValues(values);
		// userMatrix only ever gets equal x/y scales and translations, so MSCALE_X is its whole
		// scale.
		float scale = values[Matrix.MSCALE_X];
		// Clamps the resulting total scale to 1..MAX_SCALE and posts only the ratio needed to
		// reach it. For example, at 2.5 a factor of 1.5 wants 3.75, is clamped to 3, and posts
		// 3/2.5 = 1.2.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
		userMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		if (rect == null)
			return;
		// Replacing flingRunnable makes any earlier runnable return on its next run.
		flingRunnable = new FlingRunnable(rect, (int) velocityX, (int) velocityY);
		post(flingRunnable);
	}

	private void cancelFling() {
		if (flingRunnable != null) {
			// Stops the scroller, and clearing the field makes an already posted runnable return
			// without moving.
			flingRunnable.scroller.forceFinished(true);
			flingRunnable = null;
		}
	}

	/** Fits the drawable in the view, centred, and drops the user's zoom. */
	private void resetMatrix() {
		if (gestureDetector == null)
			return; // ImageView's constructor sets android:src before this view's fields exist
		cancelFling();
		userMatrix.reset();
		baseMatrix.reset();
		Drawable drawable = getDrawable();
		// Padding is excluded because ImageView applies the image matrix inside the padding, so
		// these coordinates start at the content area's corner.
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// A drawable without an intrinsic size (a colour reports -1), or a view not yet laid out,
		// leaves baseMatrix as identity.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& viewWidth > 0 && viewHeight > 0) {
			// CENTER uses the smaller ratio and centres the result. A 2000x1000 image in a
			// 1000x1000 view gets scale 0.5 and spans y 250 to 750.
			baseMatrix.setRectToRect(
					new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/** The image's bounds on screen, or null without an image. */
	private RectF getDisplayRect() {
		Drawable drawable = getDrawable();
		if (drawable == null)
			return null;
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	/** Keeps the image over the view as far as its size allows, then shows it. */
	private void applyMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			// The correction is posted on userMatrix, so baseMatrix keeps describing only the fit.
			userMatrix.postTranslate(correction(rect.left, rect.right, viewWidth),
					correction(rect.top, rect.bottom, viewHeight));
			// Called again only to rebuild drawMatrix from the corrected userMatrix.
			getDisplayRect();
		}
		setImageMatrix(drawMatrix);
	}

	/** The shift that centres a span smaller than the view, or closes a gap at one of its ends. */
	private static float correction(float start, float end, int viewSize) {
		float size = end - start;
		// A span that fits is always centred on that axis, so drags cannot move it there. On a
		// 1000 px axis, 100..700 gets (1000-600)/2-100 = 100. A 1500 span at 50..1550 gets -50,
		// and one at -800..700 gets 300.
		if (size <= viewSize)
			return (viewSize - size) / 2 - start;
		if (start > 0)
			return -start;
		if (end < viewSize)
			return viewSize - end;
		return 0;
	}

	/** Moves the image along a fling, a step per frame, until the scroller stops. */
	private class FlingRunnable implements Runnable {
		final FlingScroller scroller = FlingScroller.getScroller(getContext());
		/**
		 * Last scroller position applied, so each frame moves the image by the difference only.
		 */
		private int currentX;
		private int currentY;

		FlingRunnable(RectF rect, int velocityX, int velocityY) {
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			// The scroller runs on the distance scrolled into the image: -left and -top.
			currentX = Math.round(-rect.left);
			currentY = Math.round(-rect.top);
			// An axis larger than the view scrolls from 0 to image minus view; 1500 in 1000
			// scrolls 0..500. An axis that fits has min = max = start, so it does not move.
			int maxX = rect.width() > viewWidth ? Math.round(rect.width() - viewWidth) : currentX;
			int maxY = rect.height() > viewHeight ? Math.round(rect.height() - viewHeight) : currentY;
			int minX = rect.width() > viewWidth ? 0 : currentX;
			int minY = rect.height() > viewHeight ? 0 : currentY;
			scroller.fling(currentX, currentY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
		}

		@Override
		public void run() {
			// Ends the loop when a newer fling or cancelFling has replaced this runnable, or when
			// the scroller has finished.
			if (flingRunnable != this || !scroller.computeScrollOffset())
				return;
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			// Scrolling further into the image moves the image the other way: going from 100 to
			// 130 translates by -30.
			userMatrix.postTranslate(currentX - newX, currentY - newY);
			applyMatrix();
			currentX = newX;
			currentY = newY;
			// Reposted each animation frame until run returns early.
			postOnAnimation(this);
		}
	}
}
