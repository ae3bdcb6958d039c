/*
 * Turns a ChatActivity API response into a rating dialog. The first string becomes a Conversation,
 * its pull user goes into a new Rate, and a DialogHelper titled with that user's nickname is
 * shown, with ServiceDialogListener handling its buttons. error() shows nothing.
 */
package com.bridalia.lianlian;

import com.bridalia.common.api.ApiCallback;
import com.bridalia.common.entity.Conversation;
import com.bridalia.common.entity.Rate;
import com.bridalia.common.view.DialogHelper;

import java.util.List;

class ServiceDetailCallback implements ApiCallback {
		final ChatActivity activity;

		ServiceDetailCallback(ChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void error() {
		}

		@Override
		public void success(List<String> content) {
			String response = content.get(0);
			final Conversation conversation = new Conversation(response, "udi");
			Rate rate = new Rate();
			rate.setPullUser(conversation.getPullUser());
			// The helper is stored on the activity so ServiceDialogListener can dismiss it later.
			activity.dialogHelper = new DialogHelper(activity,
					new ServiceDialogListener(this, conversation), R.style.Dialog, rate);
			activity.dialogHelper.setName(conversation.getPullUser()
					.getNickname());
			activity.dialogHelper.show();
		}

}
