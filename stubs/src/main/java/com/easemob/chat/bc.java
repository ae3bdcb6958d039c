// Stand-in for the Easemob chat SDK's message status (EMMessage.Status), under the obfuscated name the app calls.
package com.easemob.chat;

public enum bc {
    SUCCESS, FAIL, INPROGRESS, CREATE
}
