/*
 * Relays the nickname dialog's buttons to UserActivity. Confirm passes the entered text to
 * updateNickname before dismissing the dialog, while cancel only dismisses it.
 */
package com.bridalia.userorsetting;

import com.bridalia.common.view.NicknameDialogListener;

class NicknameInputListener implements NicknameDialogListener {

    NicknameInputListener(UserActivity activity) {
        this.activity = activity;
    }

	final UserActivity activity;

	@Override
	public void onCancel() {
		activity.nicknameDialog.dismiss();
	}

	@Override
	public void onConfirm(String nickname) {
		activity.updateNickname(nickname);
		activity.nicknameDialog.dismiss();
	}

}
