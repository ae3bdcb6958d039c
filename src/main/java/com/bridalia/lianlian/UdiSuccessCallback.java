/*
 * Turns a LianLianMainActivity response into a UserInfoDialog for the Conversation parsed from its
 * first string. It hides twoYuanFragment's relativeTop when that fragment exists, and error() does
 * nothing.
 */
package com.bridalia.lianlian;

import android.view.View;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.Conversation;
import com.bridalia.common.view.UserInfoDialog;

import java.util.List;

class UdiSuccessCallback implements ApiCallback {
		final LianLianMainActivity activity;

		UdiSuccessCallback(LianLianMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void error() {

		}

		@Override
		public void success(List<String> content) {
			String returnString = content.get(0);
			Conversation conversation = new Conversation(returnString, "udi");
			if (activity.twoYuanFragment != null) {
				activity.twoYuanFragment.relativeTop.setVisibility(View.GONE);
			}

			// The dialog is stored on the activity for UdiDialogListener to dismiss, and made
			// non-cancelable so the back key does not close it.
			activity.userInfoDialog = new UserInfoDialog(activity,
					new UdiDialogListener(this, conversation), R.style.Dialog,
					conversation.getPullUser());
			activity.userInfoDialog.show();
			activity.userInfoDialog.setCancelable(false);

		}
}
