// Stand-in for the Easemob chat SDK's chat options (EMChatOptions), obfuscated name.
package com.easemob.chat;

public class ah {
    boolean sound = true;
    boolean vibrate = true;
    boolean flagI;
    boolean flagF = true;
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

    /** A flag the app sets at start; its callers don't show its meaning and the hub reads none. */
    public void i(boolean on) {
        flagI = on;
    }

    /** A flag the app sets at start; its callers don't show its meaning and the hub reads none. */
    public void f(boolean on) {
        flagF = on;
    }

    public void a(di listener) {
        notifyListener = listener;
    }

    public void a(dj listener) {
        clickListener = listener;
    }
}
