// Stand-in for the Easemob chat SDK's file body base (com.easemob.chat.FileMessageBody): the local
// file, and where the chat server keeps its copy.
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    String localUrl;
    String remoteUrl;
    String secret;
    String fileName;
    int length;

    FileMessageBody() {
    }

    FileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
        fileName = file.getName();
    }
}
