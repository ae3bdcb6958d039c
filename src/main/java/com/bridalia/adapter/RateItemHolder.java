/*
 * View cache for one rate row. It is built once per inflated view and stored as the view's tag, so
 * getView can fetch it when a row is recycled.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.common.view.CircleImageView;
import com.bridalia.lianlian.R;

class RateItemHolder {
	final RateListAdapter adapter;
	CircleImageView avatar;
	TextView nameText;
	TextView contentText;
	TextView timeText;

	public RateItemHolder(RateListAdapter adapter, View view) {
		this.adapter = adapter;
		this.avatar = ((CircleImageView) view.findViewById(R.id.iv_image));
		// The ids don't match the field names: tv_content gets the nickname, tv_tip the
		// introduction, and tv_rate carries the rating click.
		this.nameText = ((TextView) view.findViewById(R.id.tv_content));
		this.contentText = ((TextView) view.findViewById(R.id.tv_tip));
		this.timeText = ((TextView) view.findViewById(R.id.tv_rate));
		view.setTag(this);
	}
}
