package com.easemob.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;

import com.easemob.util.Logger;

/**
 * Watches MUC presences for room destruction and for removal of the current user.
 */
class GroupPresenceListener implements PacketListener {
	final GroupChatManager groupManager;

	public GroupPresenceListener(GroupChatManager groupManager) {
		this.groupManager = groupManager;
	}

	private void handleGroupDestroyed(String from) {
		String gId = GroupUtils.getGroupIdFromJid(from);
		EMGroup group = groupManager.groups.get(gId);
		// The name stays empty when the group is not known locally.
		String gName = "";
		if (group != null) {
			gName = group.getGroupName();
		}
		Logger.debug(GroupChatManager.TAG, "group has been destroy on server:" + gId + " name:" + gName);
		groupManager.removeGroup(gId);
		for (GroupEventListener l : groupManager.listeners) {
			l.onGroupDestroy(gId, gName);
		}
	}

	private void handleUserRemoved(String from) {
		// The sender is split at the first slash, with the room before it and the nickname after
		// it. Without a slash, or with one at the start, nothing happens.
		int dividerPos = from.indexOf("/");
		if (dividerPos > 0) {
			String nick = from.substring(dividerPos + 1);
			String gId = GroupUtils.getGroupIdFromJid(from.substring(0, dividerPos));
			// Only removal of the current user is acted on, so other members leaving are ignored.
			if (nick.equals(EMChatManager.getInstance().getCurrentUser())) {
				// current user removed
				Logger.debug(GroupChatManager.TAG, "user " + nick + " has been removed from group:" + gId);
				String gName = "";
				EMGroup group = groupManager.groups.get(gId);
				if (group != null) {
					gName = group.getGroupName();
				}
				groupManager.removeGroup(gId);
				for (GroupEventListener l : groupManager.listeners) {
					l.onUserRemoved(gId, gName);
				}
			}
		}
	}

	@Override
	public synchronized void processPacket(Packet packet) {
		try{
		Presence presence = (Presence)packet;
		// Only unavailable presences carrying the muc#user extension are examined.
		if (presence.getType() == Presence.Type.unavailable) {
			PacketExtension ext = presence.getExtension("x", "http://jabber.org/protocol/muc#user");
			if (ext != null) {
				// means this is muc room presence packet
				String xml = ext.toXML();
				// Plain substring matches on the extension XML are used, so "destroy" is tested
				// first and takes priority over the affiliation and role case.
				if (xml.contains("destroy")) {
					// group destroyed on server

					handleGroupDestroyed(packet.getFrom());

				} else if (xml.contains("affiliation=\"none\"") && xml.contains("role=\"none\"")) {
					// this may be a user removed from the group or just a hidden
					// user presence; both carry the same attributes, so
					// shutdown presence messages are ignored
					if (xml.contains("shutdown")) {
						// this is shut down presence message
						Logger.debug(GroupChatManager.TAG, "skip muc shutdown event");
					} else {
						// user removed from group

						handleUserRemoved(packet.getFrom());
					}
				}
			}
		}
		}catch(Exception e){
			// Any failure, including a cast error on a non-Presence packet, is printed and
			// swallowed.
			e.printStackTrace();
		}

	}

}
