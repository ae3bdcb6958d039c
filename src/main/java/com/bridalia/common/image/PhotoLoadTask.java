/*
 * Loads a bitmap for a PhotoView at a caller-chosen size in the background and toggles a progress
 * bar around the load. A loaded bitmap is cached under the url; when none comes back, the default
 * avatar is shown instead and nothing is cached.
 */
package com.bridalia.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.util.n;
import com.bridalia.common.photoview.PhotoView;
import com.bridalia.common.util.ImageMemoryCache;
import com.bridalia.lianlian.R;

public class PhotoLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private Context context;

    private String url;

    private PhotoView photoView;

    private ProgressBar progressBar;

    // 图片自定义宽度
    private int width;
    // 图片自定义高度
    private int height;

    public PhotoLoadTask(Context context, String url, PhotoView photoView,
                         ProgressBar progressBar, int width, int height) {
        this.context = context;
        this.url = url;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }


    protected Bitmap loadBitmap(Void... params) {
        return n.a(url, width, height);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 根据 n.a(url) 的结果决定先显示进度条还是图片
        if (n.a(url) != 0) {
            progressBar.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            photoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the UI thread through onPostExecute, which is why the view changes are made here;
     * the progress bar is hidden whatever the outcome.
     */
    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        progressBar.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);
        // 如果获取到的图片不为空，则将其缓存。
        if (bitmap != null) {
            ImageMemoryCache.getInstance().put(url, bitmap);
        } else {
            // 如果获取到的图片为空，则显示默认图片。
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.default_avatar);
        }
        // Because the fallback avatar is not cached, a later cache lookup for this url still finds
        // nothing.
        photoView.setImageBitmap(bitmap);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

}
