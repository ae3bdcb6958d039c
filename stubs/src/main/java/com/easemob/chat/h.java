// Stand-in for the Easemob chat SDK's EMChat singleton, obfuscated name: init, app ready, login state.
package com.easemob.chat;

import android.content.Context;

public class h {
    private static final h instance = new h();
    boolean debug;

    public static h a() {
        return instance;
    }

    public void a(Context context) {
        ChatHub.init(context);
    }

    /** Debug mode. */
    public void a(boolean on) {
        // Only records the flag, and nothing in this stub reads it, while the SDK's debug mode
        // turns on its own logging.
        debug = on;
    }

    /** The app is ready for messages: those that came while it was not go out as broadcasts now. */
    public void b() {
        ChatHub.appInited();
    }

    /** A user is signed in. */
    public boolean e() {
        return ChatHub.loggedIn();
    }
}
