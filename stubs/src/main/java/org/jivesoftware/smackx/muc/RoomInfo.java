// Stand-in for smackx (org.jivesoftware.smackx.muc.RoomInfo): the chat SDK's patched smackx is
// served by no registry; the served smack 3.2.1 core carries the rest.
package org.jivesoftware.smackx.muc;

/** What the server tells about a room. */
public class RoomInfo {
	private final String roomName;

	RoomInfo(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomName() {
		return roomName;
	}
}
