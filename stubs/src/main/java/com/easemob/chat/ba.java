// Stand-in for the Easemob chat SDK's chat type (EMMessage.ChatType), under the obfuscated name the app calls.
package com.easemob.chat;

public enum ba {
    Chat, GroupChat
}
