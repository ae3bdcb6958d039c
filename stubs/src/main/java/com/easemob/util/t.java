// Stand-in for the Easemob chat SDK's VoiceRecorder, obfuscated name. MediaRecorder records nothing
// on the JVM, so this writes the voice file itself and times the take with SystemClock.
package com.easemob.util;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class t {
    private final Handler handler;
    private boolean recording;
    private long startTime;
    private File file;
    private String fileName;

    public t(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording a voice message for toUser; returns the file's path. */
    public String a(String appKey, String toUser, Context context) {
        if (recording) {
            a();
        }
        fileName = a(toUser);
        file = new File(p.a().c(), fileName);
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.sendEmptyMessage(0);
        return file.getAbsolutePath();
    }

    /** Drops the recording under way and its file. */
    public void a() {
        recording = false;
        if (file != null) {
            file.delete();
        }
    }

    /** Stops recording: the length in seconds, -1011 when shorter than a second, 0 when it failed. */
    public int b() {
        if (!recording) {
            return 0;
        }
        recording = false;
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (seconds < 1) {
            file.delete();
            return -1011;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            out.write(new byte[seconds * 1600]);
        } catch (IOException e) {
            file.delete();
            return 0;
        }
        return seconds;
    }

    public boolean c() {
        return recording;
    }

    public String d() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** The file name a recording for toUser gets. */
    public String a(String toUser) {
        return toUser + System.currentTimeMillis() + ".amr";
    }
}
