/*
 * The views come from dialog_rate and each control is wired straight to the listener. The dialog
 * keeps no rating or note itself, so the listener must record the value from onRatingChanged to
 * have it at submit time.
 */
package com.bridalia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridalia.common.entity.Rate;

/**
 * The rating dialog: the service lover's name, five stars (halves allowed, five to start with),
 * a note, submit and cancel. Every star change, the submit (with the note's text) and the cancel
 * go to the listener, which dismisses the dialog itself. The Rate is the one being rated; its
 * owner keeps it and sends it with the rating.
 */
public class DialogHelper extends Dialog {
	private final TextView nameText;

	public DialogHelper(Context context, final RateDialogListener listener, int theme, Rate entity) {
		super(context, theme);
		setContentView(R.layout.dialog_rate);
		// A field only so that setName can change it after construction.
		nameText = (TextView) findViewById(R.id.rate_dialog_name);
		// Final so the submit click can read its text at click time.
		final EditText noteEdit = (EditText) findViewById(R.id.rate_dialog_note);
		RatingBar stars = (RatingBar) findViewById(R.id.rate_dialog_stars);
		stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// fromUser is not checked, so programmatic changes are forwarded too.
				listener.onRatingChanged(rating);
			}
		});
		findViewById(R.id.rate_dialog_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The note is read when submit is tapped; an empty field gives an empty string.
				listener.onSubmit(noteEdit.getText().toString());
			}
		});
		findViewById(R.id.rate_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back key cancels through Dialog itself and does not reach onCancel.
				listener.onCancel();
			}
		});
	}

	/** The name of the one being rated, shown at the top. */
	public void setName(String name) {
		nameText.setText(name);
	}
}
