/*
 * None of the callbacks returns a value; closing the dialog is left to the implementer.
 */
package com.bridalia.common.view;

/**
 * What the rating dialog (DialogHelper) reports: the star value whenever it changes, the note
 * when submitted, and a cancel.
 */
public interface RateDialogListener {
	void onCancel();

	void onRatingChanged(float rating);

	void onSubmit(String note);
}
