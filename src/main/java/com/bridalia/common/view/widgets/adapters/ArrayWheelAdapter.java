/*
 * Exposes a fixed Object array by its length and by index as text; the Context argument is not
 * kept.
 */
package com.bridalia.common.view.widgets.adapters;

import android.content.Context;

/**
 * The items of a WheelView, each shown as its toString().
 */
public class ArrayWheelAdapter {
	private final Object[] items;

	public ArrayWheelAdapter(Context context, Object[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * The index must lie in 0 to getItemsCount() - 1, and the element at it must be non-null.
	 */
	public CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
