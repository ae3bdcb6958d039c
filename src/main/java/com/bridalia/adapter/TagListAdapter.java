/*
 * Lists text tags in tag_label_item rows, each with a background chosen by its position and a
 * delete icon wired to a TagDeleteClickListener for that position. getView reads a
 * TagListViewHolder back from the view's tag right after constructing it, so recycled rows skip
 * the view lookups. The items list is shared with the listeners, which remove entries from it
 * directly.
 */
package com.bridalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.lianlian.R;

import java.util.ArrayList;

public class TagListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-private so TagDeleteClickListener can remove entries; setItems keeps it non-null.
	 */
	ArrayList<String> items;
	private Context context;
	/**
	 * Pixel size of padding_medium, read once in the constructor.
	 */
	private int padding;
	
	public TagListAdapter(ArrayList<String> items, Context context) {
		setItems(items);
		this.context = context;
		inflater = LayoutInflater.from(context);
		padding = this.context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
	}
	
	/**
	 * Throws IndexOutOfBoundsException for positions outside 0 to getCount()-1.
	 */
	public String getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Keeps the caller's list object, so removals made by the delete listener show up in the
	 * caller's list; null becomes an empty list.
	 */
	public void setItems(ArrayList<String> items) {
		if(items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<String>(); 
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null) {
			view = inflater.inflate(R.layout.tag_label_item, null);
			new TagListViewHolder(this, view);
		}
		TagListViewHolder holder = (TagListViewHolder) view.getTag();
		
		// The c_label_0 default covers positions 21 and above, which no branch matches, so a
		// recycled row never keeps its old background.
		holder.label.setBackgroundResource(R.drawable.c_label_0);
		// Positions 0 to 4 use c_label_12 to c_label_16, 5 to 12 use c_label_1 to c_label_8, and
		// 13 uses c_label_0. Positions 14 to 20 then run c_label_9 to c_label_15.
		if (position == 0) {
			holder.label.setBackgroundResource(R.drawable.c_label_12);
		} else if (position == 1) {
			holder.label.setBackgroundResource(R.drawable.c_label_13);
		} else if (position == 2) {
			holder.label.setBackgroundResource(R.drawable.c_label_14);
		} else if (position == 3) {
			holder.label.setBackgroundResource(R.drawable.c_label_15);
		} else if (position == 4) {
			holder.label.setBackgroundResource(R.drawable.c_label_16);
		} else if (position == 5) {
			holder.label.setBackgroundResource(R.drawable.c_label_1);
		} else if (position == 6) {
			holder.label.setBackgroundResource(R.drawable.c_label_2);
		} else if (position == 7) {
			holder.label.setBackgroundResource(R.drawable.c_label_3);
		} else if (position == 8) {
			holder.label.setBackgroundResource(R.drawable.c_label_4);
		} else if (position == 9) {
			holder.label.setBackgroundResource(R.drawable.c_label_5);
		} else if (position == 10) {
			holder.label.setBackgroundResource(R.drawable.c_label_6);
		} else if (position == 11) {
			holder.label.setBackgroundResource(R.drawable.c_label_7);
		} else if (position == 12) {
			holder.label.setBackgroundResource(R.drawable.c_label_8);
		} else if (position == 13) {
			holder.label.setBackgroundResource(R.drawable.c_label_0);
		} else if (position == 14) {
			holder.label.setBackgroundResource(R.drawable.c_label_9);
		} else if (position == 15) {
			holder.label.setBackgroundResource(R.drawable.c_label_10);
		} else if (position == 16) {
			holder.label.setBackgroundResource(R.drawable.c_label_11);
		} else if (position == 17) {
			holder.label.setBackgroundResource(R.drawable.c_label_12);
		} else if (position == 18) {
			holder.label.setBackgroundResource(R.drawable.c_label_13);
		} else if (position == 19) {
			holder.label.setBackgroundResource(R.drawable.c_label_14);
		} else if (position == 20) {
			holder.label.setBackgroundResource(R.drawable.c_label_15);
		}

		// Padding is set again after the background because setting a background resource can
		// replace the view's padding with the drawable's.
		holder.label.setPadding(padding, padding, padding, padding);
		holder.label.setText(items.get(position));
		// A new listener is made on every bind so its captured position matches the item this
		// recycled view now shows.
		holder.deleteIcon.setOnClickListener(new TagDeleteClickListener(this, position));
		
		return view;
	}
}
