// Stand-in for ShareSDK's share platform (cn.sharesdk.framework.Platform), which no registry here
// serves. Plain: no platform client is set up, so every share ends in onError.
package cn.sharesdk.framework;

import android.content.Context;

/** One share target (WeChat, Moments, Weibo, QZone, QQ), by its ShareSDK name. */
public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Shares params: with no client of this platform here, the listener gets onError. */
	public void share(ShareParams params) {
		// The params are never read, and with no listener nothing happens at all; ShareSDK instead
		// hands them to the platform's client to share.
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is not set up"));
		}
	}

	/** What one share sends. */
	public static class ShareParams {
		private int shareType;
		private String title;
		private String titleUrl;
		private String text;
		private String url;
		private String imageUrl;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
