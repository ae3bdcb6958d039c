// Stand-in for smackx (org.jivesoftware.smackx.packet.MUCUser) as the chat SDK's patched smackx has
// it, with apply and accept besides decline; no registry serves that smackx, and the served smack
// 3.2.1 core carries the rest.
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * The muc#user extension (&lt;x xmlns="http://jabber.org/protocol/muc#user"&gt;) carrying a
 * request to join a room (apply), its acceptance (accept) or a declined invitation (decline).
 */
public class MUCUser implements PacketExtension {
	public static final String ELEMENT = "x";
	public static final String NAMESPACE = "http://jabber.org/protocol/muc#user";

	private Apply apply;
	private Accept accept;
	private Decline decline;

	public String getElementName() {
		return ELEMENT;
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public Apply getApply() {
		return apply;
	}

	public Accept getAccept() {
		return accept;
	}

	public Decline getDecline() {
		return decline;
	}

	public String toXML() {
		StringBuilder buf = new StringBuilder();
		buf.append('<').append(ELEMENT).append(" xmlns=\"").append(NAMESPACE).append("\">");
		if (apply != null) {
			apply.toXML(buf);
		}
		if (accept != null) {
			accept.toXML(buf);
		}
		if (decline != null) {
			decline.toXML(buf);
		}
		return buf.append("</").append(ELEMENT).append('>').toString();
	}

	/** One child: its from, to, nick attribute and reason element. */
	abstract static class Item {
		final String element;
		final String nickAttribute;
		String from;
		String to;
		String nick;
		String reason;

		Item(String element, String nickAttribute) {
			this.element = element;
			this.nickAttribute = nickAttribute;
		}

		public String getFrom() {
			return from;
		}

		public String getTo() {
			return to;
		}

		public String getReason() {
			return reason;
		}

		void toXML(StringBuilder buf) {
			buf.append('<').append(element);
			attribute(buf, "from", from);
			attribute(buf, "to", to);
			attribute(buf, nickAttribute, nick);
			buf.append('>');
			if (reason != null) {
				buf.append("<reason>").append(org.jivesoftware.smack.util.StringUtils.escapeForXML(reason))
						.append("</reason>");
			}
			buf.append("</").append(element).append('>');
		}

		private static void attribute(StringBuilder buf, String name, String value) {
			if (value != null) {
				buf.append(' ').append(name).append("=\"")
						.append(org.jivesoftware.smack.util.StringUtils.escapeForXML(value)).append('"');
			}
		}
	}

	/** A user's request to join the room; toNick names the room. */
	public static class Apply extends Item {
		Apply() {
			super("apply", "tonick");
		}

		public String getToNick() {
			return nick;
		}
	}

	/** The room owner's acceptance of a request; fromNick names the room. */
	public static class Accept extends Item {
		Accept() {
			super("accept", "fromnick");
		}

		public String getFromNick() {
			return nick;
		}
	}

	/** A declined invitation or request. */
	public static class Decline extends Item {
		Decline() {
			super("decline", "fromnick");
		}

		public String getFromNick() {
			return nick;
		}
	}

	/** Parses the extension from a packet's XML (named in META-INF/smack.providers). */
	public static class Provider implements PacketExtensionProvider {
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			MUCUser user = new MUCUser();
			Item item = null;
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("apply".equals(name)) {
						item = user.apply = new Apply();
					} else if ("accept".equals(name)) {
						item = user.accept = new Accept();
					} else if ("decline".equals(name)) {
						item = user.decline = new Decline();
					} else if ("reason".equals(name) && item != null) {
						item.reason = parser.nextText();
						continue;
					} else {
						continue;
					}
					item.from = parser.getAttributeValue("", "from");
					item.to = parser.getAttributeValue("", "to");
					item.nick = parser.getAttributeValue("", item.nickAttribute);
				} else if (event == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName())) {
					return user;
				}
			}
		}
	}
}
