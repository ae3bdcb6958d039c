// Stand-in for the Easemob chat SDK's notification text provider (OnMessageNotifyListener), obfuscated name.
package com.easemob.chat;

/** a(msg) ticker; a(msg, users, messages) ticker for several; b(msg) title; c(msg) small icon (0 = default). */
public interface di {
    String a(EMMessage message);

    String a(EMMessage message, int fromUsersNum, int messageNum);

    String b(EMMessage message);

    int c(EMMessage message);
}
