/*
 * On a dialog button, dismisses the dialog, clears the activity's userRemovedBuilder, finishes
 * LianLianMainActivity and opens LoginActivity.
 */
package com.bridalia.lianlian;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridalia.userorsetting.LoginActivity;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final LianLianMainActivity activity;

    LogoutDialogListener(
            LianLianMainActivity activity) {
        this.activity = activity;
    }


    @Override
		public void onClick(DialogInterface dialog, int which) {
			// The which argument is ignored, so every button does the same.
			dialog.dismiss();
			activity.userRemovedBuilder = null;
			activity.finish();
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
