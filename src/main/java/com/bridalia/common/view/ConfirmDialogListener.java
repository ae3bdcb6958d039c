/*
 * Callbacks for the confirm dialog's two buttons, one per button.
 */
package com.bridalia.common.view;

public interface ConfirmDialogListener {
	void onPositiveClick();
	void onNegativeClick();
}
