/*
 * Marks the user offline in UserManager when the dialog is confirmed.
 */
package com.bridalia.lianlian;

import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.view.SimpleDialogListener;

class SetOfflineListener implements SimpleDialogListener {
    final LianLianMainActivity activity;

    SetOfflineListener(
            LianLianMainActivity activity) {
        this.activity = activity;
    }

    @Override
		public void onConfirm() {
			UserManager.getInstance().setOnline(false);
		}
}
