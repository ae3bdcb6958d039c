// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry
// here serves. Plain: nothing is counted or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Page and event reports, dropped: this build sends no analytics. */
public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
	}

	public static void onEventDuration(Context context, String eventId, long duration) {
	}
}
