/*
 * Shows ServiceType entries by name in a grid using the gridview_main_item layout, highlighting
 * the entry whose name matches a selected name given at construction. getView reuses recycled
 * cells through the TagViewHolder kept in the view's tag, sets the name, then, when a selected
 * name is present, gives the matching cell the corner_view background and the others
 * corner_view_bg_main. The list is held by reference and shared with the caller.
 */
package com.bridalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.common.entity.ServiceType;

import java.util.ArrayList;

/**
 * 标签适配器
 */
public class TagAdapter extends BaseAdapter {
	private ArrayList items; // 标签列表
	private LayoutInflater inflater;// 复用布局管理器
	private Context context;// 上下文
	/**
	 * Compared by exact, case-sensitive equals with each entry's name; null or empty means no
	 * highlighting, and backgrounds and padding are then left as they are.
	 */
	private String selectedName;// 被选择的标签名称
	/**
	 * Pixel size of the indicator_corner_radius dimension, reapplied after each background change
	 * because a new background can replace the view's padding.
	 */
	private int padding;

	/**
	 * 构造方法
	 * 
	 * @param items
	 * @param context
	 */
	public TagAdapter(ArrayList items, Context context,String selectedName) {
		this.setItems(items);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedName = selectedName;
		this.padding = context.getResources().getDimensionPixelSize(R.dimen.indicator_corner_radius);
	}

	/**
	 * 功能：根据指定位置返回标签对象
	 * 
	 * @param position
	 *            指定位置
	 * @return 标签对象
	 */
	public ServiceType getCategory(int position) {
		// Elements are cast to ServiceType on each read, so any other element type throws
		// ClassCastException here or in getView.
		return ((ServiceType) items.get(position));
	}

	/**
	 * 设置标签列表
	 * 
	 * @param items
	 *            标签列表
	 */
	public void setItems(ArrayList items) {
		// A null list becomes an empty one so getCount returns 0; a non-null list is stored, not
		// copied.
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;

		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			convertView = inflater.inflate(R.layout.gridview_main_item, null);
			// The holder stores itself as the view's tag in its constructor, which getTag below
			// relies on for new and recycled cells alike.
			new TagViewHolder(this, convertView);
		}

		holder = (TagViewHolder) convertView.getTag();
		ServiceType category = (ServiceType) items.get(position);
		holder.tagView.setText(category.getName());
		
		// 如果要设置选择,则高亮显示选中的标签和其他标签
		if (selectedName != null && !"".equals(selectedName)) {
			// Every cell whose name equals selectedName is highlighted, so duplicates are all
			// marked; for example with selectedName "A" and names "A", "B", "A", cells 0 and 2 get
			// corner_view and cell 1 corner_view_bg_main.
			if (selectedName.equals(((ServiceType) items.get(position)).getName())) {
				holder.tagView.setBackgroundResource(R.drawable.corner_view);
				holder.tagView.setPadding(padding, padding, padding, padding);
			} else {
				holder.tagView.setBackgroundResource(R.drawable.corner_view_bg_main);
				holder.tagView.setPadding(padding, padding, padding, padding);
			}
		}
		
		return convertView;
	}
}
