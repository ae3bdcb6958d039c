// Stand-in for smackx (org.jivesoftware.smackx.muc.MultiUserChat): the chat SDK's patched smackx
// is served by no registry; the served smack 3.2.1 core carries the rest.
package org.jivesoftware.smackx.muc;

import com.easemob.chat.ChatHub;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

/** Multi-user chat rooms: here only the room information lookup, answered by the chat hub. */
public class MultiUserChat {
	private MultiUserChat() {
	}

	/** The room's information: room is a group id of the chat stand-in, whose name it tells. */
	public static RoomInfo getRoomInfo(Connection connection, String room) throws XMPPException {
		String name = ChatHub.groupName(room);
		if (name == null) {
			throw new XMPPException("item-not-found: " + room);
		}
		return new RoomInfo(name);
	}
}
