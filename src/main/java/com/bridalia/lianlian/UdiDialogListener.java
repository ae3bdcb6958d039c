/*
 * Handles the two actions of the user info dialog that UdiSuccessCallback shows for a
 * Conversation. The primary action closes the dialog and opens ChatActivity for that conversation.
 * The secondary action opens ServiceInfoActivity for the pull user.
 */
package com.bridalia.lianlian;

import android.content.Intent;

import com.bridalia.common.entity.Conversation;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.common.view.UserInfoActionListener;
import com.bridalia.userorsetting.ServiceInfoActivity;

class UdiDialogListener implements UserInfoActionListener {
				final Conversation udiInfo;
				final UdiSuccessCallback outer;

			UdiDialogListener(
						UdiSuccessCallback outer,
						Conversation udi) {
					this.udiInfo = udi;
					this.outer = outer;
				}

			@Override
			public void onPrimaryAction() {
				// Assumes userInfoDialog still holds the dialog that UdiSuccessCallback opened.
				outer.activity.userInfoDialog.dismiss();
				// The chat id is "lianlian" plus the conversation's toId, so a toId of 42 gives
				// "lianlian42".
				String hxid = "lianlian" + udiInfo.getToId();
				Intent intent = new Intent(outer.activity,
						ChatActivity.class);
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId", udiInfo.getGroupId());
				intent.putExtra("userId", hxid);
				intent.putExtra("name", udiInfo.getPullUser().getNickname());
				intent.putExtra("avater", udiInfo.getPullUser().getAvatar());
				intent.putExtra("is_active", udiInfo.getIsActive());
				intent.putExtra("conversation_id", udiInfo.getId());
				// The group's message flag is set to "n" before the chat opens.
				UserManager.getInstance().setMessageFlag(outer.activity, udiInfo.getGroupId(), "n");
				outer.activity.startActivity(intent);
			}

			@Override
			public void onSecondaryAction() {
				// The dialog stays open here, and any exception while building or starting the
				// intent is only logged.
				Intent intent;
				try {
					intent = new Intent(outer.activity,
							ServiceInfoActivity.class);
					intent.putExtra("service", udiInfo.getPullUser().getId());
					outer.activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
