// Stand-in for the Easemob chat SDK's group manager (EMGroupManager), obfuscated name.
package com.easemob.chat;

public class aq {
    private static final aq instance = new aq();

    public static aq a() {
        return instance;
    }

    /** The group with this id, or null. */
    public EMGroup a(String groupId) {
        return ChatHub.group(groupId);
    }

    /** Loads all groups from the server; the hub holds them already. */
    public void b() {
    }
}
