// Stand-in for the Easemob chat SDK's text body (com.easemob.chat.TextMessageBody).
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    final String text;

    public TextMessageBody(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
