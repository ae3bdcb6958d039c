/*
 * onCreate chooses the local uri, a remote download, or the default drawable. showLocalImage
 * checks ImageMemoryCache first, then calls n.a with the screen's pixel width and height.
 * downloadImage shows the dialog at 0%, sets localFilePath and starts an ImageDownloadTask thread
 * with this activity and an ImageDownloadListener.
 */
package com.bridalia.lianlian;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.easemob.d.h;
import com.easemob.util.n;
import com.bridalia.common.util.ImageMemoryCache;
import com.bridalia.common.util.ImagePathUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Shows a chat image full screen: the local file given as "uri", or the "remotepath" downloaded
 * to ImagePathUtils.getImagePath with its progress in a dialog. A click closes the screen.
 */
public class ShowBigImageActivity extends Activity {
	ProgressDialog progressDialog;
	ImageView imageView;
	int defaultImageRes = R.drawable.default_image;
	String localFilePath;
	Bitmap bitmap;
	boolean isDownloaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.image);
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		// Only an existing file is shown; a uri to a deleted file falls through to remotePath.
		if (uri != null && new File(uri.getPath()).exists()) {
			showLocalImage(uri.getPath());
		} else if (remotePath != null) {
			downloadImage(remotePath);
		} else {
			imageView.setImageResource(defaultImageRes);
		}
		imageView.setOnClickListener(new FinishOnClickListener(this));
	}

	private void showLocalImage(String path) {
		bitmap = ImageMemoryCache.getInstance().get(path);
		if (bitmap == null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			bitmap = n.a(path, metrics.widthPixels, metrics.heightPixels);
		}
		// When both the cache and n.a give null, the default drawable is shown instead.
		if (bitmap == null) {
			imageView.setImageResource(defaultImageRes);
		} else {
			imageView.setImageBitmap(bitmap);
			// Runs on a cache hit too, storing the same bitmap under the same path again.
			ImageMemoryCache.getInstance().put(path, bitmap);
		}
	}

	private void downloadImage(String remotePath) {
		progressDialog = new ProgressDialog(this);
		// Touching outside the dialog does not close it; the back key still can.
		progressDialog.setCanceledOnTouchOutside(false);
		// The message is the string resource followed by "0%".
		progressDialog.setMessage(getString(R.string.chat_image_pct) + 0 + "%");
		progressDialog.show();
		localFilePath = ImagePathUtils.getImagePath(remotePath);
		// The headers map is always empty here.
		new Thread(new ImageDownloadTask(this, new h(), remotePath, new HashMap<String, String>(),
				new ImageDownloadListener(this))).start();
	}
}
