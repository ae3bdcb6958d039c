// Stand-in for smackx (org.jivesoftware.smackx.muc.RoomInfo): the chat SDK's patched smackx is
// served by no registry; the served smack 3.2.1 core carries the rest.
package org.jivesoftware.smackx.muc;

/** What a room's service discovery answer tells about it. */
public class RoomInfo {
	private final String room;
	private final String roomName;

	RoomInfo(String room, String roomName) {
		this.room = room;
		this.roomName = roomName;
	}

	public String getRoom() {
		return room;
	}

	public String getRoomName() {
		return roomName;
	}
}
