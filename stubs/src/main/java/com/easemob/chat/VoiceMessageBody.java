// Stand-in for the Easemob chat SDK's voice body (com.easemob.chat.VoiceMessageBody).
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    VoiceMessageBody() {
    }

    public VoiceMessageBody(File file, int seconds) {
        super(file);
        length = seconds;
    }

    /** Local path. */
    public String a() {
        return localUrl;
    }

    /** Length in seconds. */
    public int b() {
        return length;
    }
}
