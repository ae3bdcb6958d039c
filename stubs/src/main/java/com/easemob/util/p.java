// Stand-in for the Easemob chat SDK's PathUtil, obfuscated name: the folders chat files are kept in.
package com.easemob.util;

import android.content.Context;
import com.easemob.chat.ChatHub;
import java.io.File;

public class p {
    private static final p instance = new p();

    public static p a() {
        return instance;
    }

    /** The image folder, made when missing. */
    public File b() {
        return dir("image");
    }

    /** The voice folder, made when missing. */
    public File c() {
        return dir("voice");
    }

    private File dir(String name) {
        Context context = ChatHub.context();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        File dir = new File(base, "easemob/" + name);
        dir.mkdirs();
        return dir;
    }
}
