package com.bridalia.adapter;

import com.bridalia.common.view.RateDialogListener;

class RateDialogCallbacks implements RateDialogListener {
	final RateClickListener parent;

	RateDialogCallbacks(RateClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
		this.parent.adapter.rateDialog.dismiss();
	}

	@Override
	public void onRatingChanged(float rating) {
		// Stored on the adapter, not the entity; each dialog starts it at its five stars.
		this.parent.adapter.rating = rating;
	}

	@Override
	public void onSubmit(String note) {
		this.parent.adapter.rateDialog.dismiss();
		this.parent.adapter.submitRating(this.parent.entity, note);
	}
}
