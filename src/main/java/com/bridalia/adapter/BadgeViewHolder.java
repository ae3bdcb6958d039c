/*
 * Caches the label TextView of a service_item row and tags the row with itself so BadgeAdapter can
 * reuse it.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.TextView;

class BadgeViewHolder {

	final BadgeAdapter adapter;

	BadgeViewHolder(BadgeAdapter adapter, View view) {
		this.adapter = adapter;
		this.labelView = (TextView) view.findViewById(R.id.tv_left);
		view.setTag(this);
	}

	// 标签文本
	TextView labelView;
}
