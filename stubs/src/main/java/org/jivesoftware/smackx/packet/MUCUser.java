// Stand-in for smackx (org.jivesoftware.smackx.packet.MUCUser) as the chat SDK's patched smackx has
// it, with apply and accept besides decline; no registry serves that smackx, and the served smack
// 3.2.1 core carries the rest.
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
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
	/** The element as received, children (item, status, destroy ...) included. */
	private String xml;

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
		return xml != null ? xml : "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"/>";
	}

	/** One child: its from, to, nick attribute and reason element. */
	abstract static class Item {
		final String nickAttribute;
		String from;
		String to;
		String nick;
		String reason;

		Item(String nickAttribute) {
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
	}

	/** A user's request to join the room; toNick names the room. */
	public static class Apply extends Item {
		Apply() {
			super("tonick");
		}

		public String getToNick() {
			return nick;
		}
	}

	/** The room owner's acceptance of a request; fromNick names the room. */
	public static class Accept extends Item {
		Accept() {
			super("fromnick");
		}

		public String getFromNick() {
			return nick;
		}
	}

	/** A declined invitation or request. */
	public static class Decline extends Item {
		Decline() {
			super("fromnick");
		}

		public String getFromNick() {
			return nick;
		}
	}

	/** Parses the extension from a packet's XML (named in META-INF/smack.providers). */
	public static class Provider implements PacketExtensionProvider {
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			MUCUser user = new MUCUser();
			StringBuilder xml = new StringBuilder();
			Item item = null;
			String current = null;
			int depth = 0;
			while (true) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					xml.append('<').append(name);
					if (depth++ == 0) {
						xml.append(" xmlns=\"").append(NAMESPACE).append('"');
					}
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						xml.append(' ').append(parser.getAttributeName(i)).append("=\"")
								.append(StringUtils.escapeForXML(parser.getAttributeValue(i))).append('"');
					}
					xml.append('>');
					current = name;
					Item started = "apply".equals(name) ? (user.apply = new Apply())
							: "accept".equals(name) ? (user.accept = new Accept())
							: "decline".equals(name) ? (user.decline = new Decline()) : null;
					if (started != null) {
						item = started;
						item.from = parser.getAttributeValue("", "from");
						item.to = parser.getAttributeValue("", "to");
						item.nick = parser.getAttributeValue("", item.nickAttribute);
					}
				} else if (parser.getEventType() == XmlPullParser.TEXT) {
					xml.append(StringUtils.escapeForXML(parser.getText()));
					if ("reason".equals(current) && item != null) {
						item.reason = parser.getText();
					}
				} else if (parser.getEventType() == XmlPullParser.END_TAG) {
					xml.append("</").append(parser.getName()).append('>');
					current = null;
					if (--depth == 0) {
						user.xml = xml.toString();
						return user;
					}
				}
				parser.next();
			}
		}
	}
}
