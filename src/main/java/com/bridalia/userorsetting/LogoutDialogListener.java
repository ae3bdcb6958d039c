/*
 * Listens to the logout confirm dialog in SettingActivity. Both buttons dismiss the dialog, and
 * only the positive one then calls activity.logout().
 */
package com.bridalia.userorsetting;

import com.bridalia.common.view.ConfirmDialogListener;

class LogoutDialogListener implements ConfirmDialogListener {

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

	final SettingActivity activity;

	@Override
	public void onPositiveClick() {
		activity.confirmDialog.dismiss();
		activity.logout();
	}

	@Override
	public void onNegativeClick() {
		activity.confirmDialog.dismiss();
	}
}
