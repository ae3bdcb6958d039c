/*
 * onCreate takes one of three paths: play the local file, download the remote path, or finish when
 * neither is usable. localFilePath and playVideo are package-visible beside VideoDownloadTask and
 * VideoDownloadListener, both of which are given this activity. playVideo hides the loading panel
 * that downloadVideo showed.
 */
package com.bridalia.lianlian;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.d.h;
import com.bridalia.common.util.ImagePathUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a chat video: the "localpath" file when it exists, else the "remotepath" file downloaded
 * there first (with the "secret" header), its progress shown in progressBar.
 */
public class ChatVideoActivity extends Activity {
	View loadingLayout;
	ProgressBar progressBar;
	String localFilePath;
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showvideo_activity);
		loadingLayout = findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		videoView = (VideoView) findViewById(R.id.video_view);
		localFilePath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		// A localpath whose file no longer exists falls through to the remote path.
		if (localFilePath != null && new File(localFilePath).exists()) {
			playVideo(localFilePath);
		} else if (!TextUtils.isEmpty(remotePath)) {
			downloadVideo(remotePath, secret);
		} else {
			finish();
		}
	}

	private void downloadVideo(String remotePath, String secret) {
		// A given but missing localpath is kept. Only an empty one is replaced by
		// ImagePathUtils.getImagePath(remotePath).
		if (TextUtils.isEmpty(localFilePath)) {
			localFilePath = ImagePathUtils.getImagePath(remotePath);
		}
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(secret)) {
			// The header is added only for a non-empty secret; otherwise the map stays empty.
			headers.put("share-secret", secret);
		}
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new VideoDownloadTask(this, new h(), remotePath, headers,
				new VideoDownloadListener(this))).start();
	}

	void playVideo(String path) {
		// Touches views, so it must run on the main thread.
		loadingLayout.setVisibility(View.GONE);
		videoView.setVideoPath(path);
		videoView.start();
	}
}
