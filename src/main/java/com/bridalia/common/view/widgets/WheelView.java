/*
 * The wheel's state is currentItem plus the drag's pixel offset. onDraw paints the rows around the
 * centre shifted by that offset. Each touch move feeds turn, which converts whole row heights of
 * offset into steps of currentItem and keeps the offset within half a row. Release drops the
 * offset, so the wheel rests on the nearest row, and a new adapter starts over at item 0.
 */
package com.bridalia.common.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bridalia.common.view.widgets.adapters.ArrayWheelAdapter;

/**
 * A vertical picker wheel: five rows show, the middle one (between two lines) is the current
 * item. Dragging turns the wheel a row per row height; on release it settles on the nearest row.
 * A cyclic wheel runs on from the last item to the first; another one stops at both ends.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * ARGB colours for the centre text, the other rows, and the two divider lines.
	 */
	private static final int CENTER_COLOR = 0xff222222;
	private static final int SIDE_COLOR = 0xff999999;
	private static final int LINE_COLOR = 0xffdddddd;

	private ArrayWheelAdapter adapter;
	private boolean cyclic;
	private int currentItem;
	/** How far the wheel is dragged from the current item, in pixels; down is positive. */
	private float offset;
	/**
	 * Y of the previous touch event; each move turns by the difference only.
	 */
	private float lastY;
	/**
	 * 40dp in pixels, fixed at construction; 120 px at density 3.
	 */
	private final int itemHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		// 18sp, so the text size follows the user's font-scale setting.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(LINE_COLOR);
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		offset = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int count() {
		// 0 with no adapter; onTouchEvent then ignores touches.
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact or at-most height from the layout wins; otherwise the view asks for five rows,
		// 5 x 120 = 600 px.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		int count = count();
		// Ascent is negative, so with ascent -40 and descent 10 the shift is -15. Drawing the
		// baseline at y+15 puts the text's middle on y.
		float textShift = (textPaint.descent() + textPaint.ascent()) / 2;
		// Rows -3..3: the five visible rows plus one beyond each edge, so a row sliding in during
		// a drag is already drawn.
		for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
			int index = currentItem + row;
			if (cyclic && count > 0) {
				// The double modulo wraps negatives: with 10 items, -2 becomes ((-2 % 10) + 10) %
				// 10 = 8.
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// The centre of that row's slot, moved by the drag.
			float y = centerY + row * itemHeight + offset;
			// Only the row within half a row of the centre is dark, so the highlight moves as the
			// drag passes each row.
			textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? CENTER_COLOR : SIDE_COLOR);
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y - textShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, returning false leaves the touch to parents.
		if (count() == 0)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps parents from intercepting the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			turn(event.getY() - lastY);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// turn already keeps the offset within half a row, so dropping it shows the nearest
			// row centred.
			offset = 0;
			invalidate();
			break;
		}
		return true;
	}

	/** Turns the wheel by dy pixels, moving the current item a row for each row height passed. */
	private void turn(float dy) {
		// onTouchEvent returns early when count is 0, so the modulos below never divide by zero.
		int count = count();
		offset += dy;
		// Each pass moves one row. With 120 px rows, offset 200 steps to 80, which is still above
		// 60, so it steps again to -40: two items up.
		while (offset > itemHeight / 2f) { // dragged down: the items above come to the middle
			// At the first item of a non-cyclic wheel the offset is held at half a row.
			if (!cyclic && currentItem == 0) {
				offset = Math.min(offset, itemHeight / 2f);
				break;
			}
			// Adding count before the modulo keeps the index non-negative: 0 becomes count - 1.
			currentItem = (currentItem - 1 + count) % count;
			offset -= itemHeight;
		}
		while (offset < -itemHeight / 2f) {
			if (!cyclic && currentItem == count - 1) {
				offset = Math.max(offset, -itemHeight / 2f);
				break;
			}
			// The last item wraps to 0.
			currentItem = (currentItem + 1) % count;
			offset += itemHeight;
		}
		invalidate();
	}
}
