/*
 * Closes the ShowBigImageActivity on any click of the view this listener is set on.
 */
package com.bridalia.lianlian;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final ShowBigImageActivity activity;

    FinishOnClickListener(ShowBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
		public void onClick(View view) {
			activity.finish();
		}
	}
