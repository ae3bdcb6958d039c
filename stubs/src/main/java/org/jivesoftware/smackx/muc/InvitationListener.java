// Stand-in for smackx (org.jivesoftware.smackx.muc.InvitationListener): the chat SDK's patched
// smackx is served by no registry; the served smack 3.2.1 core carries the rest.
package org.jivesoftware.smackx.muc;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.Message;

/** Told of an invitation to a multi-user chat room. */
public interface InvitationListener {
	void invitationReceived(Connection conn, String room, String inviter, String reason,
			String password, Message message);
}
