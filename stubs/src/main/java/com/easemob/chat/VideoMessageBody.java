// Stand-in for the Easemob chat SDK's video body (com.easemob.chat.VideoMessageBody).
package com.easemob.chat;

public class VideoMessageBody extends FileMessageBody {
    VideoMessageBody() {
    }

    /** Local path. */
    public String a() {
        return localUrl;
    }

    /** Remote URL on the chat server. */
    public String b() {
        return remoteUrl;
    }

    /** Secret of the remote file. */
    public String c() {
        return secret;
    }
}
