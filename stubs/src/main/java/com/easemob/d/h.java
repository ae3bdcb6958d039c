// Stand-in for the Easemob chat SDK's HttpFileManager, obfuscated name: downloads a chat attachment
// from the in-process chat server (ChatHub) to a local path.
package com.easemob.d;

import com.easemob.chat.ChatHub;
import java.util.Map;

public class h {
    /** Copies the file stored under remoteUrl to localPath on the calling thread. */
    public void a(String remoteUrl, String localPath, Map headers, b_2 callback) {
        // headers is ignored here, while the SDK's file manager sends these headers with its HTTP
        // download request.
        if (ChatHub.download(remoteUrl, localPath, callback)) {
            callback.a(localPath);
        } else {
            callback.b("file not found: " + remoteUrl);
        }
    }
}
