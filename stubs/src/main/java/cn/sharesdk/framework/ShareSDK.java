// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which no registry here serves. Plain:
// no share platform is set up.
package cn.sharesdk.framework;

import android.content.Context;

/** Start and stop of the share SDK, which keeps nothing in this build. */
public class ShareSDK {

	private ShareSDK() {
	}

	/**
	 * Does nothing here, unlike ShareSDK, which sets itself up.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK() {
	}

	/** The share target of this ShareSDK name ("Wechat", "WechatMoments", "SinaWeibo", "QZone", "QQ"). */
	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
