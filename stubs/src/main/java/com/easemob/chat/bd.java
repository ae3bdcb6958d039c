// Stand-in for the Easemob chat SDK's message type (EMMessage.Type), under the obfuscated name the app calls.
package com.easemob.chat;

public enum bd {
    TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
}
