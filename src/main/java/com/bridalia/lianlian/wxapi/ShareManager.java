/*
 * Fills one ShareSDK webpage ShareParams and hands it to the platform looked up by name, with this
 * single instance as the listener for every share. The platform answers through onComplete,
 * onError or onCancel. Each of those posts a short toast through mainHandler. Because one listener
 * serves all five platforms, the toast says only how the share ended, not where.
 */
package com.bridalia.lianlian.wxapi;

import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a web page (link, title, text, picture) to WeChat, WeChat Moments, Sina Weibo, QZone or
 * QQ through ShareSDK, and tells the user how it went. ShareSDK may answer on any thread, so the
 * toast is posted to the main one.
 */
public class ShareManager implements PlatformActionListener {
	/**
	 * Created by the first getInstance call; the context passed to later calls is ignored.
	 */
	private static ShareManager instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ShareManager(Context context) {
		this.context = context;
	}

	public static synchronized ShareManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, not the caller's, because the static instance lasts
			// as long as the process and every later toast needs a context.
			instance = new ShareManager(context.getApplicationContext());
		}
		return instance;
	}

	public void shareWX(String url, String title, String text) {
		share("Wechat", url, null, title, text);
	}

	public void shareFriend(String url, String imageUrl, String title, String text) {
		share("WechatMoments", url, imageUrl, title, text);
	}

	/** Weibo posts take the link as their text. */
	public void shareSina(String url) {
		share("SinaWeibo", url, null, null, url);
	}

	public void shareQZone(String url, String imageUrl, String title, String text) {
		share("QZone", url, imageUrl, title, text);
	}

	public void shareQQ(String url, String imageUrl, String title, String text) {
		share("QQ", url, imageUrl, title, text);
	}

	/**
	 * The same url fills both the title link and the page link. A null imageUrl or title is passed
	 * through as given, as shareWX and shareSina do.
	 */
	private void share(String platformName, String url, String imageUrl, String title, String text) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setShareType(Platform.SHARE_WEBPAGE);
		params.setTitle(title);
		params.setTitleUrl(url);
		params.setText(text);
		params.setUrl(url);
		params.setImageUrl(imageUrl);
		Platform platform = ShareSDK.getPlatform(context, platformName);
		// The listener is set on every call because the Platform object is fetched again by name
		// each time.
		platform.setPlatformActionListener(this);
		platform.share(params);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		toast("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		toast("分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast("取消分享");
	}

	private void toast(final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
