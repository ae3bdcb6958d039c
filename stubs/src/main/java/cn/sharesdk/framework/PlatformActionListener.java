// Stand-in for ShareSDK's share callback (cn.sharesdk.framework.PlatformActionListener), which no
// registry here serves.
package cn.sharesdk.framework;

import java.util.HashMap;

/** How a platform action (a share) ended. */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable error);

	void onCancel(Platform platform, int action);
}
