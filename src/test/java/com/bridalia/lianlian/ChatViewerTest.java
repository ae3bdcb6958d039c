/*
 * Starts the big-image screen with a remote path prepared in setUp, waits for its background
 * download to produce the local file, then checks the downloaded flag, the progress dialog and
 * click-to-close behaviour. setUp has to run first, because it fills remote, which the test passes
 * to the screen.
 */
package com.bridalia.lianlian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.easemob.a_2;
import com.easemob.chat.ChatHub;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.bd;
import com.easemob.chat.l;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's big-image screen downloads a chat file from the chat server first. */
@RunWith(RobolectricTestRunner.class)
public class ChatViewerTest {
    /**
     * Read from the sent message's image body in setUp and handed to the screen as its
     * "remotepath" extra.
     */
    private String remote;

    /** A file the current user sent, stored on the chat server under remote. */
    @Before
    public void setUp() throws Exception {
        ChatHub.reset();
        ChatHub.register("lianlian1", "pw");
        l.c().a("lianlian1", "pw", new a_2() {
            public void a() {
            }

            public void a(int code, String message) {
            }

            public void b(int progress, String status) {
            }
        });
        // An 8x8 ARGB bitmap compressed as PNG gives a small real image in the app files
        // directory; the stream is closed before the file is attached, so its bytes are complete.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        EMMessage message = EMMessage.a(bd.IMAGE);
        message.a(new ImageMessageBody(photo));
        message.c("lianlian9");
        l.c().a(message, null);
        // Read only after the message has gone through l.c().a, so it reflects the body's state
        // after that call.
        remote = ((ImageMessageBody) message.b()).b();
    }

    /**
     * Polls up to 200 times at 10 ms (about 2 s) and returns even if the file never appears; the
     * extra 50 ms and the looper idle let work posted to the main thread run before the
     * assertions.
     */
    private static void waitFor(File file) throws InterruptedException {
        for (int i = 0; i < 200 && !file.exists(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bigImageIsDownloadedShownAndClosedByAClick() throws Exception {
        ShowBigImageActivity activity = Robolectric.buildActivity(ShowBigImageActivity.class,
                new Intent().putExtra("remotepath", remote)).setup().get();
        // localFilePath is set by the time setup returns, so the wait can start at once.
        waitFor(new File(activity.localFilePath));

        assertTrue(activity.isDownloaded);
        assertTrue(!activity.progressDialog.isShowing());
        activity.imageView.performClick();
        assertTrue(activity.isFinishing());
    }
}
