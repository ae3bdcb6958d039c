// Stand-in for the Easemob chat SDK's command body (com.easemob.chat.CmdMessageBody).
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    /** The action. */
    public String a;

    public CmdMessageBody(String action) {
        a = action;
    }
}
