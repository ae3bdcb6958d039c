// Stand-in for smackx (org.jivesoftware.smackx.packet.MUCUser) as the chat SDK's patched smackx has
// it, with apply and accept besides decline; no registry serves that smackx, and the served smack
// 3.2.1 core carries the rest. No packet of the chat stand-in carries one, so every part is absent.
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * The muc#user extension (&lt;x xmlns="http://jabber.org/protocol/muc#user"&gt;) carrying a
 * request to join a room (apply), its acceptance (accept) or a declined invitation (decline).
 */
public class MUCUser implements PacketExtension {
	public static final String ELEMENT = "x";
	public static final String NAMESPACE = "http://jabber.org/protocol/muc#user";

	public String getElementName() {
		return ELEMENT;
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public Apply getApply() {
		return null;
	}

	public Accept getAccept() {
		return null;
	}

	/**
	 * Always null here, unlike smackx, whose parser fills in the decline read from the packet;
	 * this stub has no setter.
	 */
	public Decline getDecline() {
		return null;
	}

	/**
	 * Always an empty element here, unlike smackx's MUCUser, which also writes its child elements,
	 * such as invite, decline and item.
	 */
	public String toXML() {
		return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"/>";
	}

	/** One child: its from, to, nick attribute and reason element. */
	abstract static class Item {
		public String getFrom() {
			return null;
		}

		public String getTo() {
			return null;
		}

		public String getReason() {
			return null;
		}
	}

	/** A user's request to join the room; toNick names the room. */
	public static class Apply extends Item {
		public String getToNick() {
			return null;
		}
	}

	/** The room owner's acceptance of a request; fromNick names the room. */
	public static class Accept extends Item {
		public String getFromNick() {
			return null;
		}
	}

	/** A declined invitation or request. */
	public static class Decline extends Item {
		public String getFromNick() {
			return null;
		}
	}
}
