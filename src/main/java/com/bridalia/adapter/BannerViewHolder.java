/*
 * Caches the label TextView of a service_item row and stores itself as that row's tag for reuse by
 * BannerAdapter.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.TextView;

class BannerViewHolder {

	final BannerAdapter adapter;

	BannerViewHolder(BannerAdapter adapter, View view) {
		this.adapter = adapter;
		this.labelView = (TextView) view.findViewById(R.id.tv_left);
		view.setTag(this);
	}

	// 标签文本
	TextView labelView;
}
