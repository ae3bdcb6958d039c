/*
 * Removes the item at the position captured when the row was bound from the adapter's list, then
 * notifies the adapter so rows rebind with new positions and new listeners.
 */
package com.bridalia.adapter;

import android.view.View;

class StyledTagDeleteClickListener implements View.OnClickListener {
	final int position;
	final StyledTagListAdapter adapter;
	
	StyledTagDeleteClickListener(StyledTagListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
}
