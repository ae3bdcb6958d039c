/*
 * Click handler on a rate row's button that opens the rating dialog for that row's entity.
 */
package com.bridalia.adapter;

import android.view.View;

import com.bridalia.common.entity.Rate;
import com.bridalia.common.view.DialogHelper;

class RateClickListener implements View.OnClickListener {
	final RateListAdapter adapter;
	final Rate entity;

	RateClickListener(RateListAdapter adapter, Rate entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// The adapter shares one rating across dialogs, so it is reset to five before each dialog
		// opens. RateDialogCallbacks overwrites it and submitRating sends it.
		adapter.rating = 5;
		adapter.rateDialog = new DialogHelper(
				adapter.context,
				new RateDialogCallbacks(this),
				R.style.Dialog, entity);
		adapter.rateDialog.setName(entity.getPullUser().getNickname());
		adapter.rateDialog.show();

	}
}
