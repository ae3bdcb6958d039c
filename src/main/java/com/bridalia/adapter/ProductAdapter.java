/*
 * Shows Recharge products in a list with the recharge_listview_item layout, filling title, hours,
 * price, flower count, description and bonus text from each product. Each bind attaches a fresh
 * ProductCheckListener to the row's check box; that listener unchecks the boxes recorded in
 * checkedViews, records or drops the current box, and reports the choice to the
 * ProductSelectionListener given at construction.
 */
package com.bridalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.bridalia.common.entity.Recharge;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

	/**
	 * Package-private so ProductCheckListener can read the product at its bound position.
	 */
	ArrayList<Recharge> items; // 充值商品列表
	private LayoutInflater inflater;// 复用布局管理器
	private Context context;// 上下文
	/**
	 * Called by ProductCheckListener without a null check, so it must be set before any check box
	 * changes.
	 */
	ProductSelectionListener listener;// 充值商品选中监听器
	/**
	 * Holds check box views, not positions; ProductCheckListener adds a box when it is checked and
	 * removes it when unchecked.
	 */
	ArrayList<CheckBox> checkedViews = new ArrayList<CheckBox>();// 选中的充值商品集合

	/**
	 * 构造方法
	 * 
	 * @param items
	 * @param context
	 * @param listener
	 */
	public ProductAdapter(ArrayList<Recharge> items, Context context, ProductSelectionListener listener) {
		this.setItems(items);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * 功能：根据指定位置返回充值商品
	 * 
	 * @param position
	 *            指定位置
	 * @return 充值商品
	 */
	public Recharge getProduct(int position) {
		return items.get(position);
	}

	/**
	 * 设置商品列表
	 * 
	 * @param items
	 *            商品列表
	 */
	public void setItems(ArrayList<Recharge> items) {
		// A null list becomes an empty one; a non-null list is stored by reference, not copied.
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<Recharge>();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;

		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			convertView = inflater.inflate(R.layout.recharge_listview_item, null);
			new ProductViewHolder(this, convertView);
		}

		holder = (ProductViewHolder) convertView.getTag();
		// The product and a new ProductCheckListener are bound on every call, so a recycled row's
		// check box reports for the position it now shows rather than the one it was created for.
		Recharge product = items.get(position);
		holder.titleView.setText(product.getName());
		// Text is built by concatenation: hours 3 and price 99 display as "3小时" and "￥99".
		holder.hoursView.setText(product.getHours() + "小时");
		holder.priceView.setText("￥" + product.getPrice());
		holder.flowersView.setText(product.getCount() + "朵鲜花");
		holder.descriptionView.setText(product.getDescription());
		holder.pointsView.setText("+赠送" + product.getCount() + "积分");

		// 增加选中监听事件
		holder.checkBox.setOnCheckedChangeListener(new ProductCheckListener(this, position, holder));

		return convertView;
	}
}
