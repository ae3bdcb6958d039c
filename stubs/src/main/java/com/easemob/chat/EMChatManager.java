// Stand-in for the Easemob chat SDK's chat manager under its plain name; l.c() returns this object.
package com.easemob.chat;

import com.easemob.a_2;

public class EMChatManager extends l {
    private static final EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String user, String password, a_2 callback) {
        a(user, password, callback);
    }
}
