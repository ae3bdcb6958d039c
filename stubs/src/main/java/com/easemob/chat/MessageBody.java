// Stand-in for the Easemob chat SDK's message body base (com.easemob.chat.MessageBody).
package com.easemob.chat;

public abstract class MessageBody {
}
