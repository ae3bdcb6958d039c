/*
 * On a dialog button, dismisses the dialog, clears the activity's conflictBuilder, finishes
 * LianLianMainActivity and opens LoginActivity.
 */
package com.bridalia.lianlian;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridalia.userorsetting.LoginActivity;

class ReloginDialogListener implements DialogInterface.OnClickListener {
    final LianLianMainActivity activity;

    ReloginDialogListener(
            LianLianMainActivity activity) {
        this.activity = activity;
    }


    @Override
		public void onClick(DialogInterface dialogInterface, int i) {
			// The button index is ignored, so any button leads to login.
			dialogInterface.dismiss();
			activity.conflictBuilder = null;
			activity.finish();
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
