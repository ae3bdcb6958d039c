// Stand-in for the Easemob chat SDK's video body (com.easemob.chat.VideoMessageBody).
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    /** The video's first frame on the chat server, its thumbnail. */
    String thumbnailUrl;

    VideoMessageBody() {
    }

    public VideoMessageBody(File file, int seconds) {
        super(file);
        length = seconds;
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
