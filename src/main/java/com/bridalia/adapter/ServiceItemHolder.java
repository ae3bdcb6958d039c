/*
 * View cache for one service row. It is made when a row is inflated and kept as the view's tag, so
 * ServiceListAdapter.getView can reuse it.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridalia.common.view.CircleImageView;
import com.bridalia.lianlian.R;

class ServiceItemHolder {
	final ServiceListAdapter adapter;
	TextView nameView;
	CircleImageView avatar;
	TextView contentView;
	RatingBar ratingBar;

	public ServiceItemHolder(ServiceListAdapter adapter, View view) {
		this.adapter = adapter;
		// tv_user shows the nickname, tv_rate_text shows the note, and ratingBar shows the stars.
		nameView = (TextView) view.findViewById(R.id.tv_user);
		contentView = (TextView) view.findViewById(R.id.tv_rate_text);
		avatar = ((CircleImageView) view.findViewById(R.id.iv_image));
		ratingBar = ((RatingBar) view.findViewById(R.id.ratingBar));
		view.setTag(this);
	}
}
