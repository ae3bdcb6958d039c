/*
 * Builds the notification text for ChatHelper: the message summary, with bracketed emoji codes
 * masked in text messages, prefixed by message.d() and a colon. The other callbacks return null or
 * 0.
 */
package com.bridalia.lianlian;

import com.easemob.chat.EMMessage;
import com.easemob.chat.bd;
import com.easemob.chat.di;
import com.bridalia.common.util.CommonUtils;

class MessageDigestProvider implements di {
    private ChatHelper owner;

    MessageDigestProvider(final ChatHelper owner) {
        this.owner = owner;
    }

    public String a(EMMessage message) {
        String digest = CommonUtils.getMessageSummary(message, owner.appContext);

        if (message.a() == bd.TXT) {
            // Any token of two or three characters in square brackets becomes [表情]. For example,
            // "hi [ab]" yields "hi [表情]", while "[abcd]" is kept.
            digest = digest.replaceAll("\\[.{2,3}\\]", "[表情]");
        }

        digest = message.d() + ": " + digest;
        return digest;
    }

    public String b(EMMessage message) {
        return null;
    }

    public String a(EMMessage message, int fromUsersNum, int messageNum) {
        return null;
    }

    public int c(EMMessage message) {
        return 0;
    }
}
