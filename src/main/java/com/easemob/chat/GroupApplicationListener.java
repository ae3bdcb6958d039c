/*
 * Turns incoming messages that carry the MUC user extension into group application events: a join
 * request, an accepted request or a declined request. If the client is ready, each listener
 * registered on the manager is called right away. If not, a PendingGroupEvent is queued on the
 * manager's offlineEvents instead. For an acceptance, the group is first fetched again and saved,
 * and only then are listeners told. Only one of the three cases is handled per packet.
 */
package com.easemob.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.MUCUser;
import org.jivesoftware.smackx.packet.MUCUser.Accept;
import org.jivesoftware.smackx.packet.MUCUser.Apply;
import org.jivesoftware.smackx.packet.MUCUser.Decline;

import com.easemob.util.Logger;

class GroupApplicationListener implements PacketListener {
	final GroupChatManager groupManager;

	GroupApplicationListener(GroupChatManager groupManager) {
		super();
		this.groupManager = groupManager;
	}

	@Override
	public void processPacket(Packet packet) {
		if (packet instanceof Message) {
			// Packets that are not Message, or that have no extension under element x in the
			// muc#user namespace, are ignored.
			PacketExtension ext = ((Message) packet).getExtension("x",
					"http://jabber.org/protocol/muc#user");
			if (ext != null) {
				MUCUser muc = (MUCUser) ext;
				Apply apply = muc.getApply();
				Accept accept = muc.getAccept();

				Decline decline = muc.getDecline();
				// The cases are checked in the order apply, accept, decline. A packet carrying
				// more than one of them is handled only as the first one present.
				if (apply != null) {
					// this packet is user apply request
					String from = GroupUtils.getUserNameFromJid(apply.getFrom());
					// For a request, the group id comes from the recipient JID and the requesting
					// user from the sender JID.
					String gId = GroupUtils.getGroupIdFromJid(apply.getTo());

					// The ready flag decides whether listeners hear the event now or a pending
					// event is stored for later delivery.
					if (ClientStatus.getInstance().ready) {
						for (GroupEventListener l : groupManager.listeners) {
							Logger.debug("MucApplyListener",
									"fire group application received event for group:"
											+ apply.getToNick());
							l.onApplicationReceived(gId, apply.getToNick(), from, apply.getReason());
						}
					} else {
						Logger.debug("MucApplyListener",
								"aff offline group application received event for group:"
										+ apply.getToNick());
						groupManager.offlineEvents.add(new PendingGroupEvent(groupManager,
								GroupEventType.Apply, gId, apply.getToNick(), from, apply.getReason()));
					}

				} else if (accept != null) {
					// this paccket is request accepted
					String from = GroupUtils.getUserNameFromJid(accept.getFrom());
					String gId = GroupUtils.getGroupIdFromJid(accept.getTo());

					if (ClientStatus.getInstance().ready) {
						try {
							// The group is retrieved and saved before listeners run, so the stored
							// group is already up to date when onApplicationAccept fires.
							EMGroup group = groupManager.retrieveGroup(accept.getTo(), EMChatManager
									.getInstance().getCurrentUser(), false, true);
							groupManager.saveGroup(group);
							for (GroupEventListener l : groupManager.listeners) {
								Logger.debug("MucApplyListener",
										"fire group application accept received event for group:"
												+ accept.getFromNick());
								l.onApplicationAccept(gId, accept.getFromNick(), from);
							}
						} catch (XMPPException e) {
							e.printStackTrace();
						}
					} else {
						Logger.debug("MucApplyListener",
								"aff offline group application accetpt received event for group:"
										+ accept.getFromNick());
						groupManager.offlineEvents.add(new PendingGroupEvent(groupManager,
								GroupEventType.ApplicationAccept, gId, accept.getFromNick(), from, accept.getReason()));
					}

				} else if (decline != null) {
					// this packet is decline
					String from = GroupUtils.getUserNameFromJid(decline.getFrom());
					String gId = GroupUtils.getGroupIdFromJid(decline.getTo());

					if (ClientStatus.getInstance().ready) {
						for (GroupEventListener l : groupManager.listeners) {
							Logger.debug("MucApplyListener",
									"fire group application declind received event for group:"
											+ decline.getFromNick());
							l.onApplicationDeclined(gId, decline.getFromNick(), from, decline.getReason());
						}
					} else {
						Logger.debug("MucApplyListener",
								"aff offline group application declind received event for group:"
										+ decline.getFromNick());
						groupManager.offlineEvents.add(new PendingGroupEvent(groupManager,
								GroupEventType.ApplicationDeclind, gId, decline.getFromNick(), from,
								decline.getReason()));
					}
				}
			}
		}

	}

}
