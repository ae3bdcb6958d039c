/*
 * Calls dismissPopup on UserActivity for any clicked view.
 */
package com.bridalia.userorsetting;

import android.view.View;

class UserClickListener implements View.OnClickListener {

	UserClickListener(UserActivity activity){
		this.activity = activity;
	}

	final UserActivity activity;

	@Override
	public void onClick(View v) {
		activity.dismissPopup();
	}
}
