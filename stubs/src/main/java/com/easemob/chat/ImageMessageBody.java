// Stand-in for the Easemob chat SDK's image body (com.easemob.chat.ImageMessageBody).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    ImageMessageBody() {
    }

    public ImageMessageBody(File file) {
        super(file);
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
