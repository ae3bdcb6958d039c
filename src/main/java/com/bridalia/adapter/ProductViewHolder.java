/*
 * Looks up the seven child views of a recharge_listview_item row once and stores itself as the
 * row's tag, so ProductAdapter can refill a recycled row without searching again.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ProductViewHolder {

	final ProductAdapter adapter;

	ProductViewHolder(ProductAdapter adapter, View view) {
		this.adapter = adapter;
		titleView = (TextView) view.findViewById(R.id.tv_title);
		// Id names differ from field roles: tv_jh holds the bonus points, tv_number the hours,
		// tv_pic the price and tv_name the flowers.
		pointsView = (TextView) view.findViewById(R.id.tv_jh);
		hoursView = (TextView) view.findViewById(R.id.tv_number);
		priceView = (TextView) view.findViewById(R.id.tv_pic);
		flowersView = (TextView) view.findViewById(R.id.tv_name);
		descriptionView = (TextView) view.findViewById(R.id.tv_content);
		checkBox = (CheckBox) view.findViewById(R.id.show_check);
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
