/*
 * Read-only list adapter for Rate items. Each row shows the other user's nickname, the note, the
 * avatar and the star count. It handles its list like RateListAdapter but adds no click handling.
 */
package com.bridalia.adapter;

import com.bridalia.common.util.ServerUrl;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.Rate;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items;
	private Context context;

	public ServiceListAdapter(ArrayList items, Context context) {
		this.setItems(items);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public Rate getEntity(int position) {
		return (Rate) items.get(position);
	}

	/**
	 * A null list becomes empty, so getCount returns 0 instead of throwing.
	 */
	public void setItems(ArrayList items) {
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
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ServiceItemHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.order_pin_item, null);
			holder = new ServiceItemHolder(this, view);
		} else {
			view = convertView;
		}

		// This line runs for both new and recycled views; the ServiceItemHolder constructor set
		// the tag.
		holder = (ServiceItemHolder) view.getTag();

		Rate entity = (Rate) items.get(position);
		// 填充数据
		holder.nameView.setText(entity.getPullUser().getNickname());
		holder.contentView.setText(entity.getNote());
		// With no avatar, the empty-uri image replaces what the recycled row last showed.
		if (entity.getPullUser().getAvatar() != null) {
			ImageLoader.getInstance().displayImage(
					ServerUrl.of("http://www.imagehost.example/") + entity.getPullUser().getAvatar(),
					holder.avatar);
		} else {
			// With no avatar, the empty-uri image replaces whatever the recycled row showed last.
			ImageLoader.getInstance().displayImage(null, holder.avatar);
		}

		if (entity.getStar() != null) {
			// The star text is parsed as a whole number, so "4" gives four stars, while text such
			// as "4.5" throws NumberFormatException.
			holder.ratingBar.setRating(Long.parseLong(entity.getStar()));
		} else {
			// Reset to 0 so a recycled row doesn't keep the previous entity's stars.
			holder.ratingBar.setRating(0);
		}

		return view;
	}

}
