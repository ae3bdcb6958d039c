/*
 * Removes the item at a row's bound position from the adapter's list, then refreshes the adapter
 * so rows are rebound with their new positions.
 */
package com.bridalia.adapter;

import android.view.View;

/**
 * 删除点击监听器
 */
class RemoveClickListener implements View.OnClickListener {
	
	final RemovableAdapter adapter;
	final int position;
	
	RemoveClickListener(RemovableAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}		
}
