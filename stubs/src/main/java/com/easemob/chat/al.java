// Stand-in for the Easemob chat SDK's contact manager (EMContactManager), obfuscated name.
package com.easemob.chat;

import com.easemob.e.e_2;

public class al {
    private static final al instance = new al();

    public static al a() {
        return instance;
    }

    /** Blacklists user: their messages no longer reach the current user. */
    public void a(String user, boolean both) throws e_2 {
        ChatHub.blacklist(user);
    }
}
