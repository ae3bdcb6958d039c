/*
 * Holds the label text and close icon found in a service_item_base row and tags the row with
 * itself, letting RemovableAdapter rebind recycled rows and hook the icon to RemoveClickListener.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 可移除标签静态视图
 */
class RemovableViewHolder {
	
	final RemovableAdapter adapter;
	
	RemovableViewHolder(RemovableAdapter adapter,View view) {
		this.adapter = adapter;
		this.labelView = (TextView)view.findViewById(R.id.tv_left);
		this.deleteView = (ImageView)view.findViewById(R.id.iv_close);
		view.setTag(this);
	}
	
	// 标签
	TextView labelView;
	
	// 图标
	ImageView deleteView;
}
