/*
 * Writes the date picked in RegistConfirmationActivity's date picker into birthdayText as
 * year-month-day, with no zero padding.
 */
package com.bridalia.userorsetting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class RegistDateSetListener implements DatePickerDialog.OnDateSetListener {

    RegistDateSetListener(RegistConfirmationActivity activity) {
        this.activity = activity;
    }

	final RegistConfirmationActivity activity;

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = Calendar.getInstance();
		// DatePicker months start at 0, so 1 is added. For example, year 2000, month 0 and day 5
		// display as 2000-1-5.
		activity.birthdayText.setText(year + "-" + (monthOfYear + 1) + "-"
				+ dayOfMonth); // 设置时间文本

		cal.set(year, monthOfYear, dayOfMonth, cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
	}

}
