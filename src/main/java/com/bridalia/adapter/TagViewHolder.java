/*
 * Caches the TextView of a gridview_main_item cell and stores itself as that cell's tag for
 * TagAdapter.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.TextView;

class TagViewHolder {

	final TagAdapter adapter;

	TagViewHolder(TagAdapter adapter, View view) {
		this.adapter = adapter;
		this.tagView = (TextView) view.findViewById(R.id.tv_gridview_item);
		view.setTag(this);
	}

	// 标签文本
	TextView tagView;
}
