// Stand-in for the Easemob chat SDK's contact (com.easemob.chat.EMContact).
package com.easemob.chat;

public class EMContact {
    /** User name. */
    protected String b;
    /** Nick. */
    protected String c;

    public String a() {
        return b;
    }
}
