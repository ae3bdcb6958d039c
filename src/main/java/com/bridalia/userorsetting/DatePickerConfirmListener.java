/*
 * Dialog button listener that reads the date currently shown in the stored DatePickerDialog and
 * hands it to the RegistDateSetListener, so the click applies the date the same way a date-set
 * event would.
 */
package com.bridalia.userorsetting;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    final RegistConfirmationActivity activity;
    final DatePickerDialog dialog;
    final RegistDateSetListener dateListener;

    DatePickerConfirmListener(RegistConfirmationActivity activity, DatePickerDialog dialog, RegistDateSetListener dateListener) {
        this.activity = activity;
        this.dialog = dialog;
        this.dateListener = dateListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatePicker dp = this.dialog.getDatePicker();
        // Reads from the stored dialog, not the DialogInterface argument; getMonth() is
        // zero-based, so March arrives as 2.
        dateListener.onDateSet(dp, dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
    }
}
