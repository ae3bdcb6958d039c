// Stand-in for the Umeng feedback SDK (com.umeng.fb.push.FeedbackPush), which no registry here
// serves. Plain: no feedback replies are pushed.
package com.umeng.fb.push;

import android.content.Context;

/** Feedback reply push, which receives nothing in this build. */
public class FeedbackPush {
	private static FeedbackPush instance;

	private FeedbackPush() {
	}

	public static synchronized FeedbackPush getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackPush();
		}
		return instance;
	}

	public void init(boolean showNotification) {
	}
}
