// Stand-in for the Easemob chat SDK's JID helpers (com.easemob.chat.GroupUtils). JIDs look like
// appkey_name@domain/resource; the app key (it holds a '#') is left off the name.
package com.easemob.chat;

class GroupUtils {
    static String getUserNameFromJid(String jid) {
        return localName(jid);
    }

    static String getGroupIdFromJid(String jid) {
        return localName(jid);
    }

    private static String localName(String jid) {
        String name = jid;
        int slash = name.indexOf('/');
        if (slash >= 0) {
            name = name.substring(0, slash);
        }
        int at = name.indexOf('@');
        if (at >= 0) {
            name = name.substring(0, at);
        }
        int underscore = name.indexOf('_');
        if (underscore >= 0 && name.substring(0, underscore).contains("#")) {
            name = name.substring(underscore + 1);
        }
        return name;
    }
}
