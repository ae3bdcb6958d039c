package com.bridalia.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a row's views once per inflated row.
 */
class ProductViewHolder {

	final ProductAdapter adapter;

	ProductViewHolder(ProductAdapter adapter, View view) {
		this.adapter = adapter;
		titleView = (TextView) view.findViewById(2131296312);
		pointsView = (TextView) view.findViewById(2131296541);
		hoursView = (TextView) view.findViewById(2131296539);
		priceView = (TextView) view.findViewById(2131296540);
		flowersView = (TextView) view.findViewById(2131296386);
		descriptionView = (TextView) view.findViewById(2131296453);
		checkBox = (CheckBox) view.findViewById(2131296542);
		// Storing the holder as the tag is what lets getView find it on recycled rows. getView
		// never sets the tag itself.
		view.setTag(this);
	}

	// 标题
	TextView titleView;
	// 小时
	TextView hoursView;
	// 价格
	TextView priceView;
	// 鲜花
	TextView flowersView;
	// 描述
	TextView descriptionView;
	// 赠送积分
	TextView pointsView;
	// 复选框
	CheckBox checkBox;
}
