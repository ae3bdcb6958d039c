/*
 * Callbacks for the two actions offered by the user info dialog.
 */
package com.bridalia.common.view;

public interface UserInfoActionListener {
	void onPrimaryAction();
	void onSecondaryAction();
}
