/*
 * Confirm button for a wheel picker in UserActivity. It copies the text of the item at the wheel's
 * current position into the target TextView, then closes the popup.
 */
package com.bridalia.userorsetting;

import android.view.View;
import android.widget.TextView;

import com.bridalia.common.view.widgets.WheelView;

class WheelConfirmListener implements View.OnClickListener {

    WheelConfirmListener(UserActivity activity, TextView textView, Object[] items,
                         WheelView wheelView) {
        this.activity = activity;
        this.textView = textView;
        this.items = items;
        this.wheelView = wheelView;
    }

	final UserActivity activity;
	final Object[] items;
	final WheelView wheelView;
	final TextView textView;

	@Override
	public void onClick(View v) {
		// getCurrentItem must be a valid index into items. For example, items A, B, C at position
		// 2 put C in the view.
		textView.setText(items[wheelView.getCurrentItem()].toString());
		activity.dismissPopup();
	}
}
