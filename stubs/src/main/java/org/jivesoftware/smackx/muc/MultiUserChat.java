// Stand-in for smackx (org.jivesoftware.smackx.muc.MultiUserChat): the chat SDK's patched smackx
// is served by no registry; the served smack 3.2.1 core carries the rest.
package org.jivesoftware.smackx.muc;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/** Multi-user chat rooms: here only the room information lookup. */
public class MultiUserChat {
	private static final String DISCO_INFO = "http://jabber.org/protocol/disco#info";

	private MultiUserChat() {
	}

	/** Asks the room by service discovery (disco#info) for its name. */
	public static RoomInfo getRoomInfo(Connection connection, String room) throws XMPPException {
		DiscoInfo request = new DiscoInfo(null);
		request.setTo(room);
		request.setType(IQ.Type.GET);
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
		connection.sendPacket(request);
		IQ answer = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		collector.cancel();
		if (answer == null) {
			throw new XMPPException("No response from server.");
		}
		if (answer.getType() == IQ.Type.ERROR) {
			throw new XMPPException(answer.getError());
		}
		return new RoomInfo(room, answer instanceof DiscoInfo ? ((DiscoInfo) answer).name : null);
	}

	/** A disco#info query, and an answer's first identity name. */
	static class DiscoInfo extends IQ {
		final String name;

		DiscoInfo(String name) {
			this.name = name;
		}

		@Override
		public String getChildElementXML() {
			return "<query xmlns=\"" + DISCO_INFO + "\"/>";
		}
	}

	/** Reads a disco#info answer's first identity name (named in META-INF/smack.providers). */
	public static class DiscoInfoProvider implements IQProvider {
		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			String name = null;
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG && "identity".equals(parser.getName()) && name == null) {
					name = parser.getAttributeValue("", "name");
				} else if (event == XmlPullParser.END_TAG && "query".equals(parser.getName())) {
					return new DiscoInfo(name);
				}
			}
		}
	}
}
