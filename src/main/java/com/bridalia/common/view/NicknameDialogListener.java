/*
 * Receives the trimmed, non-empty nickname on confirm, or a cancel.
 */
package com.bridalia.common.view;

public interface NicknameDialogListener {
	void onConfirm(String nickname);
	void onCancel();
}
