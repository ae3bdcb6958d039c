// Stand-in for the Easemob chat SDK's message direction (EMMessage.Direct), under the obfuscated name the app calls.
package com.easemob.chat;

public enum bb {
    SEND, RECEIVE
}
