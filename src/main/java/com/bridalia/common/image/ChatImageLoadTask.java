/*
 * Loads a 160×160 chat image thumbnail off the UI thread and shows it, caching it under the
 * thumbnail path and wiring a click that opens the full image. When nothing loads for a message
 * whose c is bc.FAIL and the network is up, it starts DownloadMessageRunnable on a new thread. The
 * click listener and the runnable read this task's package-private fields, which doInBackground
 * fills in.
 */
package com.bridalia.common.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ba;
import com.easemob.chat.bb;
import com.easemob.chat.bc;
import com.easemob.util.n;
import com.bridalia.common.util.CommonUtils;
import com.bridalia.common.util.ImageMemoryCache;

import java.io.File;

public class ChatImageLoadTask extends AsyncTask {
    ba chatType;
    Activity activity;
    private ImageView imageView = null;
    String localPath = null;
    String thumbPath = null;
    String remotePath = null;
    EMMessage message = null;

    /**
     * Expects params in this order: thumbnail path, local path, remote path, chat type, image
     * view, activity, message. A missing thumbnail file falls back to the local path only when
     * message.b is bb.SEND.
     */
    protected Bitmap loadThumbnail(Object... params) {
        thumbPath = (String) params[0];
        localPath = (String) params[1];
        remotePath = (String) params[2];
        chatType = (ba) params[3];
        imageView = (ImageView) params[4];
        activity = (Activity) params[5];
        message = (EMMessage) params[6];

        Bitmap bitmap = null;

        if (new File(thumbPath).exists()) {
            bitmap = n.a(thumbPath, 160, 160);
        } else if (message.b == bb.SEND) {
            bitmap = n.a(localPath, 160, 160);
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            ImageMemoryCache.getInstance().put(thumbPath, bitmap);
            imageView.setClickable(true);
            imageView.setTag(thumbPath);
            imageView.setOnClickListener(new ImageClickListener(this));
        } else {
            if (message.c == bc.FAIL) {
                if (CommonUtils.isNetworkAvailable(activity)) {
                    new Thread(new DownloadMessageRunnable(this)).start();
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadThumbnail(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
