/*
 * Handles a room invitation. It stores a local group entry, optionally accepts the invitation, and
 * then reports it. The group name is read from the server's room info and falls back to the group
 * id. The invitation is accepted when the manager's autoAcceptInvitation flag is set. Listeners
 * are notified at once when the client is ready; otherwise an Invitate pending event is queued.
 * Failures in the room lookup or in the auto accept are printed and do not stop the later steps.
 */
package com.easemob.chat;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;

import com.easemob.util.Logger;

class GroupInvitationListener implements InvitationListener {
	final GroupChatManager groupManager;

	GroupInvitationListener(GroupChatManager groupManager) {
		this.groupManager = groupManager;
	}

	@Override
	public void invitationReceived(Connection conn, String room, String inviter, String reason,
			String password, Message message) {
		Logger.debug(GroupChatManager.TAG, "invitation received room:" + room + " inviter:" + inviter
				+ " reason:" + reason + " message:" + message.getBody());
		String inviterId = GroupUtils.getUserNameFromJid(inviter);
		String gId = GroupUtils.getGroupIdFromJid(room);
		// The name starts as the id, so a failed lookup or a null RoomInfo still leaves the group
		// with a name.
		String gName = gId;
		XMPPConnection con = groupManager.connectionManager.getConnection();
		try {
			RoomInfo info = MultiUserChat.getRoomInfo(con, room);
			if (info != null) {
				gName = info.getRoomName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		EMGroup group = new EMGroup(gId);
		group.setGroupId(gId);
		group.setGroupName(gName);
		// The group is saved before the auto accept, so it stays stored even if accepting throws.
		groupManager.saveGroup(group);
		if (groupManager.autoAcceptInvitation) {
			try {
				Logger.debug(GroupChatManager.TAG, "auto accept group invitation for group:" + gName);
				groupManager.acceptInvitation(gId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Listeners are notified, or the event is queued, whether or not the invitation was auto
		// accepted.
		if (ClientStatus.getInstance().ready) {
			for (GroupEventListener l : groupManager.listeners) {
				Logger.debug(GroupChatManager.TAG, "fire group inviatation received event for group:"
						+ gName);
				l.onInvitationReceived(gId, gName, inviterId, reason);
			}
		} else {
			Logger.debug(GroupChatManager.TAG, "aff offline group inviatation received event for group:"
					+ gName);
			groupManager.offlineEvents.add(new PendingGroupEvent(groupManager, GroupEventType.Invitate, gId, gName,
					inviterId, reason));
		}
	}

}
