/*
 * Feeds string labels to an Android adapter view, inflating the service_item layout for each row
 * and giving each label a background drawable chosen by its position. getView reuses a recycled
 * row through the BadgeViewHolder kept in its tag, resets the background to kuan1, swaps in a
 * per-position drawable for positions 0 to 20, then reapplies padding and sets the text. The label
 * list is held by reference, so it is shared with whoever passed it in, and the padding size is
 * read once when the adapter is built.
 */
package com.bridalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 标签适配器
 */
public class BadgeAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to String on each read, so any other element type throws
	 * ClassCastException in getLabel or getView.
	 */
	private ArrayList items; // 标签列表
	private LayoutInflater inflater;// 复用布局管理器
	private Context context;// 上下文
	private int padding;

	/**
	 * 构造方法
	 * 
	 * @param items
	 * @param context
	 */
	public BadgeAdapter(ArrayList items, Context context) {
		this.setItems(items);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.padding = this.context.getResources().getDimensionPixelSize(R.dimen.service_info);
	}

	/**
	 * 功能：根据指定位置返回标签
	 * 
	 * @param position
	 *            指定位置
	 * @return 标签
	 */
	public String getLabel(int position) {
		return ((String) items.get(position));
	}

	/**
	 * 设置标签列表
	 * 
	 * @param items
	 *            标签列表
	 */
	public void setItems(ArrayList items) {
		// A null list becomes an empty one so getCount returns 0; a non-null list is stored, not
		// copied, so the caller's later edits appear on the next refresh, and this method does not
		// call notifyDataSetChanged itself.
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
		return getLabel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BadgeViewHolder holder;

		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			convertView = inflater.inflate(R.layout.service_item, null);
			// The holder's constructor stores itself as the view's tag, so the new object need not
			// be kept here; getTag below reads it back for new and recycled rows alike.
			new BadgeViewHolder(this, convertView);
		}

		holder = (BadgeViewHolder) convertView.getTag();

		// 设置标签文本的背景颜色，先设默认值，再按位置设置
		holder.labelView.setBackgroundResource(R.drawable.kuan1);
		// Recycled rows carry the background of the row they last showed, hence the kuan1 reset
		// first. Positions 0 to 12 take kuan5 to kuan17 in order, 13 to 20 take kuan1 to kuan8,
		// and higher positions keep the default; for example position 17 gets kuan5 and position
		// 30 kuan1.
		if (position == 0) {
			holder.labelView.setBackgroundResource(R.drawable.kuan5);
		} else if (position == 1) {
			holder.labelView.setBackgroundResource(R.drawable.kuan6);
		} else if (position == 2) {
			holder.labelView.setBackgroundResource(R.drawable.kuan7);
		} else if (position == 3) {
			holder.labelView.setBackgroundResource(R.drawable.kuan8);
		} else if (position == 4) {
			holder.labelView.setBackgroundResource(R.drawable.kuan9);
		} else if (position == 5) { 
			holder.labelView.setBackgroundResource(R.drawable.kuan10);
		} else if (position == 6) {
			holder.labelView.setBackgroundResource(R.drawable.kuan11); 
		} else if (position == 7) {
			holder.labelView.setBackgroundResource(R.drawable.kuan12);
		} else if (position == 8) { 
			holder.labelView.setBackgroundResource(R.drawable.kuan13);
		} else if (position == 9) {
			holder.labelView.setBackgroundResource(R.drawable.kuan14);
		} else if (position == 10) {
			holder.labelView.setBackgroundResource(R.drawable.kuan15);
		} else if (position == 11) { 
			holder.labelView.setBackgroundResource(R.drawable.kuan16);
		} else if (position == 12) { 
			holder.labelView.setBackgroundResource(R.drawable.kuan17);
		} else if (position == 13) {
			holder.labelView.setBackgroundResource(R.drawable.kuan1);
		} else if (position == 14) {
			holder.labelView.setBackgroundResource(R.drawable.kuan2);
		} else if (position == 15) {
			holder.labelView.setBackgroundResource(R.drawable.kuan3);	
		} else if (position == 16) {
			holder.labelView.setBackgroundResource(R.drawable.kuan4);
		} else if (position == 17) {
			holder.labelView.setBackgroundResource(R.drawable.kuan5);
		} else if (position == 18) {
			holder.labelView.setBackgroundResource(R.drawable.kuan6);
		} else if (position == 19) {
			holder.labelView.setBackgroundResource(R.drawable.kuan7);
		} else if (position == 20) {
			holder.labelView.setBackgroundResource(R.drawable.kuan8);
		}
		// Setting a background can replace the view's padding with the drawable's own, so padding
		// is applied after the drawable is chosen.
		holder.labelView.setPadding(padding, padding, padding, padding);
		holder.labelView.setText((String)items.get(position));
		return convertView;
	}
}
