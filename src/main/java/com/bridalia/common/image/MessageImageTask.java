/*
 * Loads a 120×120 video message thumbnail from the local path in the background and shows it,
 * caching it under that path and wiring a click that opens the video player. When no thumbnail
 * loads and the message is failed or received, it starts MessageDownloadTask if the network is up,
 * and that task refreshes the adapter once it finishes.
 */
package com.bridalia.common.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.bb;
import com.easemob.chat.bc;
import com.easemob.util.n;
import com.bridalia.common.util.CommonUtils;
import com.bridalia.common.util.ImageMemoryCache;

import java.io.File;

public class MessageImageTask extends AsyncTask {
    Activity activity;
    EMMessage message;
    BaseAdapter adapter;
    private ImageView imageView = null;
    String localPath = null;
    String remotePath = null;

    /**
     * Expects params in this order: local path, remote path, image view, activity, message,
     * adapter. The fields are package-private so VideoClickListener and MessageDownloadTask can
     * read them.
     */
    protected Bitmap loadThumbnail(Object... params) {
        localPath = (String) params[0];
        remotePath = (String) params[1];
        imageView = (ImageView) params[2];
        activity = (Activity) params[3];
        message = (EMMessage) params[4];
        adapter = (BaseAdapter) params[5];

        Bitmap bitmap = null;

        if (new File(localPath).exists()) {
            bitmap = n.a(localPath, 120, 120);
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            ImageMemoryCache.getInstance().put(localPath, bitmap);
            imageView.setClickable(true);
            imageView.setTag(localPath);
            imageView.setOnClickListener(new VideoClickListener(this));
        } else {
            if (message.c == bc.FAIL || message.b == bb.RECEIVE) {
                if (CommonUtils.isNetworkAvailable(activity)) {
                    (new MessageDownloadTask(this)).execute(new Void[0]);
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
}
