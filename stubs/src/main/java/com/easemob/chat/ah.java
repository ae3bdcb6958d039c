// Stand-in for the Easemob chat SDK's chat options (EMChatOptions), obfuscated name.
package com.easemob.chat;

public class ah {
    boolean sound = true;
    boolean vibrate = true;
    boolean useRoster;
    boolean requireAck = true;
    di notifyListener;
    dj clickListener;

    /** Notify new messages with a sound. */
    public boolean c() {
        return sound;
    }

    public void c(boolean on) {
        sound = on;
    }

    /** Notify new messages with vibration. */
    public boolean d() {
        return vibrate;
    }

    public void d(boolean on) {
        vibrate = on;
    }

    /** Use the roster (contacts) service. */
    public void i(boolean on) {
        useRoster = on;
    }

    /** Ask for read acks. */
    public void f(boolean on) {
        requireAck = on;
    }

    public void a(di listener) {
        notifyListener = listener;
    }

    public void a(dj listener) {
        clickListener = listener;
    }
}
